/*
 * Contract for a cancellable unit of work. Callers can start it, ask whether it is active, cancel
 * it with a CancellationException or read that exception, suspend until it completes, and attach
 * completion handlers for child jobs or plain callbacks.
 */
package app.pelsaren;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends BaseTypeMarker {

    public static final int NONE = 0;

    public abstract CancellationException getCancellationException();

    public abstract void cancelInternal(CancellationException cancellationException);

    public abstract Object awaitCompletion(Continuation continuation);

    public abstract boolean isActive();

    public abstract ExceptionPredicate registerCompletionHandler(ChildJobNode child);

    public abstract Releasable2 attachCompletionHandler(boolean firstFlag, boolean secondFlag, SingleArgCallback singleArgCallback);

    public abstract boolean start();

}
