package app.pelsaren;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import okhttp3.internal.http2.ErrorCode;

/**
 * One HTTP/2 connection: its streams, frame writer y, our settings r, the push observer l, the
 * push requests in flight A, and the interval pings sent (m) and answered (n).
 */
public final class Http2Connection {
    public final PushObserver l;
    public final Http2FrameWriter y;
    public final Http2Settings r;
    public final Set A = new LinkedHashSet();
    public final Map streams = new LinkedHashMap();
    public long m;
    public long n;
    public long readBytesTotal;
    public long readBytesAcknowledged;
    public boolean isShutdown;

    public Http2Connection(PushObserver pushObserver, Http2FrameWriter writer, Http2Settings settings) {
        this.l = pushObserver;
        this.y = writer;
        this.r = settings;
    }

    /** Fails every stream and closes the connection. */
    public final void f(IOException e) {
        ArrayList open;
        synchronized (this) {
            this.isShutdown = true;
            open = new ArrayList(this.streams.values());
            this.streams.clear();
        }
        for (Object stream : open) {
            ((Http2Stream) stream).closeInternal(ErrorCode.PROTOCOL_ERROR, e);
        }
        try {
            this.y.close();
        } catch (IOException ignored) {
            // Already failing.
        }
    }

    /** Counts bytes read from the connection and grants more once half the window is used. */
    public final void p(long read) {
        long unacknowledged;
        synchronized (this) {
            this.readBytesTotal += read;
            unacknowledged = this.readBytesTotal - this.readBytesAcknowledged;
            if (unacknowledged < this.r.a() / 2) {
                return;
            }
            this.readBytesAcknowledged += unacknowledged;
        }
        E(0, unacknowledged);
    }

    /** Grants the peer windowSizeIncrement more bytes on the stream (0 for the connection). */
    public final void E(int streamId, long windowSizeIncrement) {
        try {
            this.y.writeWindowUpdate(streamId, windowSizeIncrement);
        } catch (IOException e) {
            f(e);
        }
    }

    public final void writeData(int streamId, boolean outFinished, Buffer2 buffer, long byteCount) {
        try {
            this.y.data(outFinished, streamId, buffer, byteCount);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    public final void flush() {
        try {
            this.y.flush();
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    public final synchronized void removeStream(int streamId) {
        this.streams.remove(streamId);
    }
}
