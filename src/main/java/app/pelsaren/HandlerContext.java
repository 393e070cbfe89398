/*
 * Dispatches coroutine work onto an Android Handler's thread. Each instance is paired with an
 * immediate twin that skips posting when the caller is already on the handler's looper. If the
 * handler rejects a post, the job in the context is cancelled and the runnable is handed to
 * Dispatchers.IO, so it still runs.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

/**
 * Dispatcher posting to an Android Handler (Dispatchers.Main). Its immediate variant runs at once
 * when already on the handler's thread.
 */
public final class HandlerContext extends CoroutineDispatcherBase {
    public final Handler handler;
    public final String name;
    public final boolean invokeImmediately;
    public final HandlerContext immediate;

    public HandlerContext(Handler handler) {
        this(handler, null, false);
    }

    public HandlerContext(Handler handler, String name, boolean invokeImmediately) {
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
        // An immediate instance is its own twin, while a plain one builds exactly one immediate
        // twin, which keeps the constructor from recursing.
        this.immediate = invokeImmediately ? this : new HandlerContext(handler, name, true);
    }

    public HandlerContext getImmediate() {
        return this.immediate;
    }

    @Override
    public boolean isDispatchNeeded() {
        // Only the immediate variant, called on the handler's own looper, returns false and lets
        // the caller run the work inline.
        return !this.invokeImmediately || Looper.myLooper() != this.handler.getLooper();
    }

    @Override
    public void dispatch(Operator context, Runnable runnable) {
        if (!this.handler.post(runnable)) {
            // The looper has quit: the coroutine is cancelled and finishes on the IO pool.
            BaseTypeMarker job = context.evaluate(ContextKeys.JOB);
            if (job instanceof JobSupport) {
                ((JobSupport) job).cancel(new java.util.concurrent.CancellationException("The task was rejected, the handler underlying the dispatcher '" + this + "' was closed"));
            }
            Dispatchers.IO.dispatch(context, runnable);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores name and compares the handler by identity, matching the
        // identityHashCode used in hashCode.
        return other instanceof HandlerContext && ((HandlerContext) other).handler == this.handler
                && ((HandlerContext) other).invokeImmediately == this.invokeImmediately;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.handler) ^ (this.invokeImmediately ? 1231 : 1237);
    }

    @Override
    public String toString() {
        String text = this.name != null ? this.name : this.handler.toString();
        return this.invokeImmediately ? text + ".immediate" : text;
    }
}
