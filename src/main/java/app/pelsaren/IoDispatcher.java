/*
 * Shared Executor that sends all work to one process-wide dispatcher. The static initializer
 * builds that dispatcher once by limiting the parallelism of an unbounded I/O scheduler. Both
 * execute and dispatch end in it, with execute supplying an empty context, and the instance
 * refuses to be closed.
 */
package app.pelsaren;

import java.util.concurrent.Executor;

public final class IoDispatcher extends CloseableKeyBase implements Executor {
    public static final IoDispatcher instance = new IoDispatcher();
    public static final CoroutineDispatcherBase dispatcher;

    static {
        UnboundedIoScheduler scheduler = UnboundedIoScheduler.INSTANCE;
        // The default cap is the larger of 64 and the processor count: 8 processors give 64, and
        // 96 processors give 96.
        int processors = CpuInfo.availableProcessors;
        // At least 64 threads unless the system property says otherwise
        dispatcher = scheduler.limitedParallelism(KotlinSupport.systemProp("kotlinx.coroutines.io.parallelism", 64 >= processors ? 64 : processors, 0, 0, 12));
    }

    @Override
    public final void dispatch(Operator operator, Runnable runnable) {
        dispatcher.dispatch(operator, runnable);
    }

    @Override
    public final void close() {
        // Closing always throws, so the shared instance stays usable for every caller.
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO".toString());
    }

    @Override
    public final void execute(Runnable runnable) {
        dispatch(EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
