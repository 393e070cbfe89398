package app.pelsaren;

/**
 * An HTTP/2 connection as its call timeouts see it: its name, the degraded pings sent and
 * answered, the deadline for the pending answer, and the queue its writer tasks run on.
 */
public class Connection {
    public final String name;
    public final TaskQueue writerQueue;
    public long pingsSent;
    public long pongsReceived;
    public long pongDeadlineNanos;
    // Writes the connection's frames (the degraded ping of QueuedTask).
    public Http2FrameWriter writer;

    public Connection(String name, TaskQueue writerQueue) {
        this.name = name;
        this.writerQueue = writerQueue;
    }
}
