/*
 * A mutable holder for one connection's setup: socket, host name, buffered source and sink, ping
 * interval and listener. The constructor requires a non-null TaskRunner, marks the connection as
 * client side, and starts with the NOOP listener and default utils.
 */
package app.pelsaren;

import java.net.Socket;

public final class SocketConnection {
    public Socket socket;
    public String hostName;
    public BufferedSource source;
    public BufferedSink sink;
    public int pingIntervalMillis;
    public final boolean isClient;
    public final TaskRunner taskRunner;
    public ConnectionListener listener;
    public final PelsaRenUtils utils;

    public SocketConnection(TaskRunner taskRunner) {
        Intrinsics.checkNotNullParameter(taskRunner, "taskRunner");
        this.isClient = true;
        this.taskRunner = taskRunner;
        this.listener = ConnectionListener.NOOP;
        this.utils = Defaults2.DEFAULT;
    }
}
