package app.pelsaren;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs tasks on another dispatcher with at most parallelism workers; each worker is a TaskRunnable4
 * (kind 16) that drains the queue through obtainNextTask.
 */
public final class DispatchQueue extends CoroutineDispatcherBase {
    /** Counts the running workers. */
    public static final AtomicIntegerFieldUpdater<DispatchQueue> updater =
            AtomicIntegerFieldUpdater.newUpdater(DispatchQueue.class, "runningWorkers");

    public final CoroutineDispatcherBase dispatcher;
    public final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile int runningWorkers;

    public DispatchQueue(CoroutineDispatcherBase dispatcher, int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(Operator context, Runnable runnable) {
        this.queue.add(runnable);
        if (!tryAllocateWorker()) {
            return;
        }
        Runnable task = obtainNextTask();
        if (task == null) {
            return;
        }
        this.dispatcher.dispatch(this, new TaskRunnable4(this, 16, task));
    }

    /** The next queued task, or null after the worker gave its slot back because the queue is empty. */
    public Runnable obtainNextTask() {
        while (true) {
            Runnable task = this.queue.poll();
            if (task != null) {
                return task;
            }
            updater.decrementAndGet(this);
            if (this.queue.isEmpty() || !tryAllocateWorker()) {
                return null;
            }
        }
    }

    private boolean tryAllocateWorker() {
        while (true) {
            int running = updater.get(this);
            if (running >= this.parallelism) {
                return false;
            }
            if (updater.compareAndSet(this, running, running + 1)) {
                return true;
            }
        }
    }
}
