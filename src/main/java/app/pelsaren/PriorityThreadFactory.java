package app.pelsaren;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads that run at background priority, one step more favourable.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1).
    public static final int DEFAULT_PRIORITY = 9;

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, "priority-thread", DEFAULT_PRIORITY);
    }
}
