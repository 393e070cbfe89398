/*
 * Wraps another thread factory so that each thread it makes runs its task inside a TaskRunnable4
 * and gets a numbered name. The counter is shared by all threads from one factory.
 */
package app.pelsaren;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3
        implements ThreadFactory {

    public final AtomicInteger counter;
    public final ConfigType config;
    /**
     * Set from the daemon constructor argument.
     */
    public final boolean strictMode;
    public final String name;
    public final ThreadFactory delegate;

    public NamedThreadFactory3(PriorityThreadFactory threadFactory, String name,
                               boolean daemon) {
        config = Defaults.EMPTY_HOLDER;
        counter = new AtomicInteger();
        delegate = threadFactory;
        this.name = name;
        this.strictMode = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        final Thread result = delegate.newThread(new TaskRunnable4(this, 6, r));
        // Names come out as glide-<name>-thread-0, then -1, and so on. getAndIncrement keeps the
        // numbers unique when threads are made concurrently.
        result.setName("glide-" + name + "-thread-" + counter.getAndIncrement());
        return result;
    }

}
