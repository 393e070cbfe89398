/*
 * A task for a web socket whose type, set by the constructor used, decides the work done on each
 * run. Type 0 performs one step of the socket's work through runOnce, and type 1 flushes the
 * socket's buffer.
 */
package app.pelsaren;

import java.io.IOException;

public final class WebSocketWriter extends NamedJob {
    public final int type;
    public final WebSocket socket;

    public WebSocketWriter(String name, WebSocket webSocket) {
        super(name, true);
        this.type = 1;
        this.socket = webSocket;
    }

    public WebSocketWriter(WebSocket webSocket) {
        // The task name is the socket's name with " writer" appended.
        super(HashUtils.appendAll(new StringBuilder(), webSocket.name, " writer"), true);
        this.type = 0;
        this.socket = webSocket;
    }

    @Override
    public final long runOnce() {
        switch (this.type) {
            case 0:
                return writeFrame();
            default:
                return flushWriter();
        }
    }

    private long writeFrame() {
        try {
            // Returns 0 when the socket's runOnce reports true, and -1 when it reports false.
            return this.socket.runOnce() ? 0L : -1L;
        } catch (IOException e) {
            // An IOException fails the socket and the method returns -1, rather than letting the
            // exception propagate.
            this.socket.failWithError(e, null);
            return -1L;
        }
    }

    private long flushWriter() {
        this.socket.flushBuffer();
        // A flush always returns -1.
        return -1L;
    }
}
