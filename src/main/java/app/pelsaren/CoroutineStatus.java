package app.pelsaren;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The playback resources' background work as the playback controller names it: tasks (Finishable
 * blocks) run one at a time on TaskQueue's worker; isBusy says whether one is running now, and a
 * task deferred while busy runs once the current work is done.
 */
public final class CoroutineStatus {
    /** Counts submitted tasks. */
    public static final AtomicInteger sequence = new AtomicInteger();

    private CoroutineStatus() {
    }

    public static void submit(String name, Finishable task) {
        sequence.incrementAndGet();
        TaskQueue.submit(name, task::invoke, true);
    }

    public static void launch(String name, Finishable task) {
        submit(name, task);
    }

    /** Queues task behind the work that keeps the queue busy. */
    public static void defer(String name, Finishable task) {
        submit(name, task);
    }

    public static boolean isBusy() {
        return TaskQueue.isBusy();
    }
}
