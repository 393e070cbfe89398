/*
 * Holds one thread pool that keeps no idle core threads and hands each submitted task straight to
 * a worker thread.
 */
package app.pelsaren;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CachedThreadPool {
    public final ThreadPoolExecutor executor;

    public CachedThreadPool(ThreadFactory threadFactory) {
        // Core size 0 with a SynchronousQueue means no task ever waits in a queue: it goes to an
        // idle thread or a new one, with no upper bound, and idle threads end after 60 seconds.
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }
}
