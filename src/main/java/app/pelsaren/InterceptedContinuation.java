/*
 * A continuation base that keeps its coroutine context and lazily wraps itself for dispatch.
 * intercepted builds the wrapper once from the context's interceptor element and caches it. When a
 * wrapper was made, releaseIntercepted waits while its reusable slot is claimed and detaches any
 * cancellable continuation held there; in every case it then marks the cache with DetachedMarker.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class InterceptedContinuation extends ContinuationImpl {
    private final Operator _context;
    private transient Continuation intercepted;

    public InterceptedContinuation(Continuation completion) {
        // The context comes from the completion; with a null completion it is stored as null.
        this(completion, completion != null ? completion.getContext() : null);
    }

    public InterceptedContinuation(Continuation completion, Operator _context) {
        super(completion);
        this._context = _context;
    }

    @Override
    public Operator getContext() {
        Operator coroutineContext = this._context;
        HardcodedClickAction.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation intercepted() {
        Continuation intercepted = this.intercepted;
        // Built only on the first call. Without an interceptor in the context, the continuation
        // stands for itself, and that choice is cached too.
        if (intercepted == null) {
            TypeMarker typeMarker = (TypeMarker) getContext().evaluate(ContextKeys.INTERCEPTOR);
            if (typeMarker != null) {
                intercepted = new DispatchedContinuation((CoroutineDispatcherBase) typeMarker, this);
            } else {
                intercepted = this;
            }
            this.intercepted = intercepted;
        }
        return intercepted;
    }

    @Override
    public void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        if (intercepted != null && intercepted != this) {
            BaseTypeMarker baseTypeMarker = getContext().evaluate(ContextKeys.INTERCEPTOR);
            HardcodedClickAction.checkNotNull(baseTypeMarker);
            TypeMarker typeMarker = (TypeMarker) baseTypeMarker;
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) intercepted;
            AtomicReferenceFieldUpdater updater;
            // Spin while the reusable continuation slot is still claimed
            do {
                updater = DispatchedContinuation.UPDATER;
            } while (updater.get(dispatchedContinuation) == DispatchedContinuation.REUSABLE_CLAIMED);
            Object state = updater.get(dispatchedContinuation);
            CancellableContinuation reusable;
            if (state instanceof CancellableContinuation) {
                reusable = (CancellableContinuation) state;
            } else {
                reusable = null;
            }
            if (reusable != null) {
                reusable.detachChild();
            }
        }
        // Set on every path, so a later intercepted call returns the marker rather than building a
        // new wrapper.
        this.intercepted = DetachedMarker.INSTANCE;
    }
}
