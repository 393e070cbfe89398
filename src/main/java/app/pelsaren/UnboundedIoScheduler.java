package app.pelsaren;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared worker pool of Dispatchers.Default and Dispatchers.IO: daemon threads made on demand
 * and kept 60 s when idle. Each of those dispatchers caps its own share with limitedParallelism.
 */
public final class UnboundedIoScheduler extends CoroutineDispatcherBase {
    public static final UnboundedIoScheduler INSTANCE = new UnboundedIoScheduler();

    private final AtomicInteger threadCount = new AtomicInteger();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "DefaultDispatcher-worker-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private UnboundedIoScheduler() {
    }

    @Override
    public void dispatch(Operator context, Runnable runnable) {
        this.executor.execute(runnable);
    }

    /** A view of this pool that runs at most parallelism tasks at once. */
    public CoroutineDispatcherBase limitedParallelism(int parallelism) {
        return new LimitedDispatcher(this, parallelism, null);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
