/*
 * Runnable wrapper in two kinds: kind 0 runs a Runnable at background thread priority, and any
 * other kind hands a QueuedTask to QueuedTask.execute.
 */
package app.pelsaren;

import android.os.Process;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object task;

    public TaskRunnable3(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.task;
        switch (kind) {
            case 0:
                Runnable runnable = (Runnable) target;
                // THREAD_PRIORITY_BACKGROUND
                Process.setThreadPriority(10);
                runnable.run();
                return;
            default:
                QueuedTask.execute((QueuedTask) target);
                return;
        }
    }
}
