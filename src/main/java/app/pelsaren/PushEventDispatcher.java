package app.pelsaren;

import android.content.Context;

/**
 * Hands MiPush client reports to their listeners and counts failed sends; TaskRunnable4 (cases 10,
 * 11) schedules a retry job until 10 failures, then cancels it.
 */
public final class PushEventDispatcher {
    /** Delay of a retry job, in seconds. */
    public static int retryDelay = 10;

    public final Context context;
    public PushEventListener listener;
    public PushEventListener perfListener;
    private int eventFailures;
    private int perfFailures;

    public PushEventDispatcher(Context context) {
        this.context = context;
    }

    public synchronized int getEventFailures() {
        return this.eventFailures;
    }

    public synchronized void resetEventFailures() {
        this.eventFailures = 0;
    }

    public synchronized int getPerfFailures() {
        return this.perfFailures;
    }

    public synchronized void resetPerfFailures() {
        this.perfFailures = 0;
    }

    /** A flush that fails counts toward the limit. */
    void flush(PushEventListener target, boolean perf) {
        if (target == null) {
            return;
        }
        try {
            target.flush();
        } catch (RuntimeException e) {
            synchronized (this) {
                if (perf) {
                    this.perfFailures++;
                } else {
                    this.eventFailures++;
                }
            }
        }
    }
}
