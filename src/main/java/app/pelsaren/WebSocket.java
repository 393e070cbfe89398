package app.pelsaren;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * The sending side of a WebSocket connection: frames queued for the writer task, which sends one
 * per runOnce. After failWithError nothing more is sent.
 */
public class WebSocket {
    public final String name;
    public final b73 writer;
    public final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    public IOException failure;
    public HttpResponse failureResponse;

    public WebSocket(String name, b73 writer) {
        this.name = name;
        this.writer = writer;
    }

    /** Queues one frame (opcode and payload); false once the socket has failed. */
    public final synchronized boolean send(int opcode, jl payload) {
        if (this.failure != null) {
            return false;
        }
        this.queue.add(new Object[]{opcode, payload});
        return true;
    }

    /** Sends the next queued frame; false when there was none to send. */
    public final boolean runOnce() throws IOException {
        Object[] frame;
        synchronized (this) {
            if (this.failure != null) {
                return false;
            }
            frame = this.queue.poll();
        }
        if (frame == null) {
            return false;
        }
        this.writer.a((Integer) frame[0], (jl) frame[1]);
        return true;
    }

    public final synchronized void failWithError(IOException e, HttpResponse response) {
        if (this.failure != null) {
            return;
        }
        this.failure = e;
        this.failureResponse = response;
        this.queue.clear();
        this.writer.closed = true;
    }

    public final void flushBuffer() {
        try {
            this.writer.flush();
        } catch (IOException e) {
            failWithError(e, null);
        }
    }
}
