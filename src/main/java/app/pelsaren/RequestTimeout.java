/*
 * Limits how long one call waits. When the timer fires, it cancels that call and checks the shared
 * connection with a ping. Callers use throwIfTimedOut after exit() to turn an expired wait into a
 * SocketTimeoutException.
 */
package app.pelsaren;

import java.io.IOException;
import java.net.SocketTimeoutException;
import okhttp3.internal.http2.ErrorCode;

public final class RequestTimeout extends AsyncTimeout {

    public final ActiveCall call;

    public RequestTimeout(ActiveCall call) {
        this.call = call;
    }

    @Override public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException e = new SocketTimeoutException("timeout");
        if (cause != null) e.initCause(cause);
        return e;
    }

    @Override public final void timedOut() {
        call.closeLater(ErrorCode.CANCEL);
        Connection connection = call.connection;
        // Send a ping unless an earlier one is still awaiting its pong.
        synchronized (connection) {
            long pongsReceived = connection.pongsReceived;
            long pingsSent = connection.pingsSent;
            // The counters are compared under the connection lock, so this path sends no new ping
            // while an earlier one is unanswered; with 3 pings sent and 2 pongs received, it
            // returns here.
            if (pongsReceived < pingsSent) {
                return;
            }
            connection.pingsSent = pingsSent + 1L;
            // The pong deadline is one second (10^9 ns) from now, and it is set while the lock is
            // still held.
            connection.pongDeadlineNanos = System.nanoTime() + 1000000000;
        }
        TaskQueue writerQueue = connection.writerQueue;
        String taskName = connection.name + " ping";
        writerQueue.schedule(new QueuedTask(3, connection, taskName), 0L);
    }

    public final void throwIfTimedOut() {
        try {
            if (exit()) {
                throw newTimeoutException(null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
