package app.pelsaren;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * A coroutine dispatcher that runs every dispatched block on the given executor (as
 * Executor.asCoroutineDispatcher does). Closing it shuts the executor down; a block the executor
 * rejects (after shutdown) runs on Dispatchers.IO instead.
 */
public final class ExecutorDispatcher extends CloseableKeyBase {
    public final ExecutorService executor;

    public ExecutorDispatcher(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void dispatch(Operator context, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            IoDispatcher.instance.dispatch(context, runnable);
        }
    }

    @Override
    public final void close() {
        this.executor.shutdown();
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
