package app.pelsaren;

import android.content.Context;

import java.util.List;

/**
 * A task of a TaskQueue (merged):
 * kind 2 ensures each capability of a list in the playback resources (PlaybackResources.enqueueEnsure);
 * kind 3 writes the degraded ping of an HTTP/2 connection on its writer queue (RequestTimeout).
 */
public final class QueuedTask extends NamedJob implements Runnable {
    public final int kind;
    public final List capabilities;
    public final Context context;
    public final Connection connection;

    public QueuedTask(List capabilities, int kind, Context context) {
        super("enqueueEnsure", true);
        this.kind = kind;
        this.capabilities = capabilities;
        this.context = context;
        this.connection = null;
    }

    public QueuedTask(int kind, Connection connection, String name) {
        super(name, true);
        this.kind = kind;
        this.capabilities = null;
        this.context = null;
        this.connection = connection;
    }

    public static void execute(QueuedTask task) {
        task.run();
    }

    @Override
    public void run() {
        runOnce();
    }

    @Override
    public long runOnce() {
        if (this.kind == 3) {
            // Payload (2, 0) marks the degraded ping. When the write fails no pong comes back, so
            // the connection reads as degraded once pongDeadlineNanos passes.
            try {
                this.connection.writer.ping(2, 0, false);
            } catch (java.io.IOException e) {
                android.util.Log.w("QueuedTask", this.name + " failed", e);
            }
            return -1L;
        }
        for (Object capability : this.capabilities) {
            PlaybackResources.ensureCapability(this.context, (String) capability);
        }
        return -1L;
    }
}
