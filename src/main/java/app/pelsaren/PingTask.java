package app.pelsaren;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Periodic ping task whose target type depends on e: 0 works on a Http2Connection and any other value on a
 * k02.
 */
public final class PingTask extends Task {
    public final int e;
    public final Object g;
    public final long f;

    public PingTask(String name, Object target, long delay, int kind) {
        super(name, true);
        this.e = kind;
        this.g = target;
        this.f = delay;
    }

    @Override
    public final long a() {
        boolean missedPong;
        switch (this.e) {
            case 0:
            // The comparison and the increment of m happen under the same Http2Connection lock, so two runs
            // cannot both pass the check.
            synchronized ((Http2Connection) g) {
                if (((Http2Connection) g).n < ((Http2Connection) g).m) {
                    missedPong = true;
                } else {
                    ((Http2Connection) g).m++;
                    missedPong = false;
                }
            }
            // A ping is still unanswered: give up on the connection and stop rescheduling.
            if (missedPong) {
                ((Http2Connection) g).f(null);
                return -1L;
            }
            try {
                ((Http2Connection) g).y.o(1, 0, false);
            } catch (IOException ioException) {
                ((Http2Connection) g).f(ioException);
            }
            return this.f;
            default:
            k02 webSocket = (k02) g;
            b73 bufferSink;
            int i;
            synchronized (webSocket) {
                // If u is set or k is null, this round is skipped but the same delay is still
                // returned.
                if (webSocket.u) {
                    return this.f;
                }
                bufferSink = webSocket.k;
                if (bufferSink == null) {
                    return this.f;
                }
                // i is -1 unless an earlier ping is still outstanding. Example: v = 3 with w set
                // gives i = 3, and the message reports 2 successful ping/pongs.
                i = webSocket.w ? webSocket.v : -1;
                webSocket.v++;
                webSocket.w = true;
            }
            // An earlier ping got no pong: fail the socket; otherwise send the next ping frame.
            if (i != -1) {
                webSocket.d(new SocketTimeoutException(IdGenerator.finishWithInt(new StringBuilder("sent ping but didn't receive pong within ").append(webSocket.d).append("ms (after "), i - 1, " successful ping/pongs)")), null);
            } else {
                try {
                    jl payload = jl.d_3;
                    d10.o(payload, "payload");
                    // Sent outside the lock. 9 is the WebSocket ping opcode.
                    bufferSink.a(9, payload);
                } catch (IOException ioException) {
                    webSocket.d(ioException, null);
                }
            }
            return this.f;
        }
    }
}
