/*
 * Forwards i0 with an error and j0 with an OutfitRotation to a delegate, then shuts the thread
 * pool down. Because the shutdown sits in a finally block, it runs even when the delegate throws.
 */
package app.pelsaren;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterCallback extends ta3 {
    public final ta3 delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(ta3 callback, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = callback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void i0(Throwable error) {
        try {
            this.delegate.i0(error);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void j0(OutfitRotation item) {
        try {
            this.delegate.j0(item);
        } finally {
            this.executor.shutdown();
        }
    }
}
