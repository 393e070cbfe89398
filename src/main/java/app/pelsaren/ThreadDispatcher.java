package app.pelsaren;

/**
 * Holds one thread, fixed at construction; getThread() returns it. The event loop of a blocking
 * coroutine on that thread: dispatched tasks queue up and the thread runs them one at a time.
 */
public final class ThreadDispatcher extends TaskEventLoop {
    public final Thread thread;

    public ThreadDispatcher(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }

    @Override
    public final void dispatch(Operator context, Runnable runnable) {
        synchronized (this) {
            if (this.taskQueue == null) {
                this.taskQueue = new kotlin.collections.ArrayDeque();
            }
            this.taskQueue.addLast(runnable);
        }
        java.util.concurrent.locks.LockSupport.unpark(this.thread);
    }

    /** Runs one queued task; answers how long the thread may park (0 while tasks remain). */
    @Override
    public final long getNextTimeNanos() {
        Runnable task;
        synchronized (this) {
            task = this.taskQueue == null || this.taskQueue.isEmpty() ? null : (Runnable) this.taskQueue.removeFirst();
        }
        if (task != null) {
            task.run();
        }
        synchronized (this) {
            return this.taskQueue == null || this.taskQueue.isEmpty() ? Long.MAX_VALUE : 0L;
        }
    }

    @Override
    public final void shutdown() {
        synchronized (this) {
            if (this.taskQueue != null) {
                this.taskQueue.clear();
            }
        }
    }
}
