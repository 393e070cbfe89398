package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A frame bound to its dispatcher: resuming it hands the frame's resumption to the dispatcher.
 */
public final class DispatchedContinuation implements Continuation {
    /** Set in the reusable slot while a reusable cancellable continuation is being claimed. */
    public static final Object REUSABLE_CLAIMED = new Object() {
        @Override
        public String toString() {
            return "REUSABLE_CLAIMED";
        }
    };
    public static final AtomicReferenceFieldUpdater<DispatchedContinuation, Object> UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation");

    public final CoroutineDispatcherBase dispatcher;
    public final Continuation continuation;
    private volatile Object _reusableCancellableContinuation;

    public DispatchedContinuation(CoroutineDispatcherBase dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public Operator getContext() {
        return this.continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Continuation continuation = this.continuation;
        if (this.dispatcher.isDispatchNeeded()) {
            this.dispatcher.dispatch(getContext(), () -> continuation.resumeWith(result));
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Like resumeWith, but when the coroutine's job was cancelled meanwhile, it resumes with the
     * job's cancellation instead, after calling onCancellation with the undelivered value.
     */
    public void resumeCancellableWith(Object result, SingleArgCallback onCancellation) {
        Continuation continuation = this.continuation;
        Runnable resume = () -> {
            BaseTypeMarker job = continuation.getContext().evaluate(ContextKeys.JOB);
            if (job instanceof JobSupport && !((JobSupport) job).isActive()) {
                java.util.concurrent.CancellationException cause = ((JobSupport) job).getCancellationException();
                if (onCancellation != null && Result2.isSuccess(result)) {
                    onCancellation.invoke(cause);
                }
                continuation.resumeWith(ResultKt.createFailure(cause));
            } else {
                continuation.resumeWith(result);
            }
        };
        if (this.dispatcher.isDispatchNeeded()) {
            this.dispatcher.dispatch(getContext(), resume);
        } else {
            resume.run();
        }
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + this.continuation + "]";
    }
}
