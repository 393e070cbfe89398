package app.pelsaren;

import java.util.concurrent.locks.LockSupport;

/**
 * The coroutine of a blocking call (runBlocking): the calling thread parks until the coroutine
 * completes, running eventLoop's tasks meanwhile; completion unparks that thread.
 */
public final class BlockingTask extends AbstractCoroutine {
    public final Thread blockedThread;
    public final TaskEventLoop eventLoop;

    public BlockingTask(Operator context, Thread blockedThread, TaskEventLoop eventLoop) {
        super(context, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    /** The job state; not a StateHolder once completed. */
    public final Object state() {
        return currentState();
    }

    public final boolean cancelWith(Throwable cause) {
        return cancel(cause);
    }

    @Override
    public void afterCompletion(Object state) {
        if (Thread.currentThread() != this.blockedThread) {
            LockSupport.unpark(this.blockedThread);
        }
    }
}
