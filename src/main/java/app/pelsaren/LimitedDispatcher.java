package app.pelsaren;

import java.util.ArrayDeque;

/**
 * Runs tasks on another dispatcher, at most parallelism at a time; the rest wait in a queue.
 */
public final class LimitedDispatcher extends CoroutineDispatcherBase {
    public final CoroutineDispatcherBase dispatcher;
    public final int parallelism;
    private final String name;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int running;

    public LimitedDispatcher(CoroutineDispatcherBase dispatcher, int parallelism, String name) {
        if (parallelism < 1) {
            throw new IllegalArgumentException(("Expected positive parallelism level, but got " + parallelism).toString());
        }
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.name = name;
    }

    @Override
    public void dispatch(Operator context, Runnable runnable) {
        synchronized (this.queue) {
            this.queue.addLast(runnable);
            if (this.running >= this.parallelism) {
                return;
            }
            this.running++;
        }
        this.dispatcher.dispatch(context, () -> runQueue(context));
    }

    /** One worker: runs queued tasks until the queue is empty. */
    private void runQueue(Operator context) {
        while (true) {
            Runnable task;
            synchronized (this.queue) {
                task = this.queue.pollFirst();
                if (task == null) {
                    this.running--;
                    return;
                }
            }
            try {
                task.run();
            } catch (Throwable th) {
                CoroutineIntrinsics.handleCoroutineException(context, th);
            }
        }
    }

    @Override
    public String toString() {
        return this.name != null ? this.name : this.dispatcher + ".limitedParallelism(" + this.parallelism + ")";
    }
}
