/*
 * A suspended caller that is resumed at most once, either with a value or, if it is cancelled
 * first, with its cancellation cause. state goes from ACTIVE, possibly through one registered
 * cancellation handler, to a Completed record. decision settles the race between getResult, which
 * the suspending caller reads, and dispatchResume: whichever of the two runs second delivers the
 * outcome. Resumption comes through resumeWith or resume, or in two steps through subscribe and
 * then complete or onCompletion. Every change to state and decision happens under the instance
 * lock, and handlers and the delegate are called outside it.
 */
package app.pelsaren;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * The machinery's cancellable continuation: a suspended caller that is resumed once, either with a
 * value or, when its job is cancelled first, with the cancellation. resumeMode 1 resumes through
 * the job check of DispatchedContinuation.resumeCancellableWith; other modes resume plainly.
 */
public class CancellableContinuation implements CancellableResult {
    /**
     * Values of decision. It is UNDECIDED until getResult or dispatchResume runs first. SUSPENDED
     * means the caller already got COROUTINE_SUSPENDED and must be resumed through the delegate.
     * RESUMED means the outcome came first, and getResult returns it directly.
     */
    private static final int UNDECIDED = 0;
    private static final int SUSPENDED = 1;
    private static final int RESUMED = 2;

    /**
     * Sentinel state of a continuation that has no outcome and no cancellation handler; its
     * toString text appears in this object's toString.
     */
    private static final Object ACTIVE = new Object() {
        @Override
        public String toString() {
            return "Active";
        }
    };

    /** Completed with a value (result) or cancelled (cancelCause). */
    static final class Completed {
        final Object result;
        final Throwable cancelCause;

        Completed(Object result, Throwable cancelCause) {
            this.result = result;
            this.cancelCause = cancelCause;
        }
    }

    public final Continuation delegate;
    public final int resumeMode;
    public final Operator context;
    private int decision = UNDECIDED;
    /**
     * Holds ACTIVE, the one registered cancellation handler (still active), or a Completed; once
     * it is Completed it no longer changes.
     */
    private Object state = ACTIVE;
    /**
     * Set by subscribe and passed to resumeCancellableWith in mode 1; it stays null on the other
     * resumption paths.
     */
    private SingleArgCallback onCancellationOfResult;
    /**
     * The value reserved by subscribe; complete dispatches it and clears it.
     */
    private Object reservedValue;
    /**
     * The completion registration on the parent job; detachChild releases it once this
     * continuation has an outcome.
     */
    private Releasable2 parentHandle;

    public CancellableContinuation(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    /** A cancellable continuation for the suspending caller completion, bound to its job. */
    public static CancellableContinuation forCompletion(Continuation completion) {
        // Mode 1 makes dispatchResume go through resumeCancellableWith and makes getResult check
        // the job.
        CancellableContinuation cancellable = new CancellableContinuation(1, CoroutineIntrinsics.intercepted(completion));
        cancellable.initCancellability();
        return cancellable;
    }

    @Override
    public Operator getContext() {
        return this.context;
    }

    /** Cancels this continuation when the job of its context is cancelled. */
    public final void initCancellability() {
        BaseTypeMarker job = this.context.evaluate(ContextKeys.JOB);
        // Only a JobSupport job is watched, and a handle that is already set means registration
        // was done before.
        if (!(job instanceof JobSupport) || this.parentHandle != null) {
            return;
        }
        JobSupport parent = (JobSupport) job;
        Releasable2 handle = parent.invokeOnCompletion(true, true, (SingleArgCallback) cause -> {
            cancel(getContinuationException(parent));
            return Unit.INSTANCE;
        });
        // The continuation may have completed during registration; in that case the handle is
        // released at once rather than kept.
        synchronized (this) {
            if (this.state == ACTIVE || this.state instanceof SingleArgCallback) {
                this.parentHandle = handle;
                return;
            }
        }
        handle.release();
    }

    /** The exception to cancel with when parent is cancelled. */
    public Throwable getContinuationException(JobSupport parent) {
        return parent.getCancellationException();
    }

    public final void detachChild() {
        Releasable2 handle;
        synchronized (this) {
            handle = this.parentHandle;
            this.parentHandle = null;
        }
        if (handle != null) {
            handle.release();
        }
    }

    /** Kept for reusable continuations; this one is never reused, so nothing was claimed. */
    public final void releaseClaimedReusableContinuation() {
    }

    @Override
    public synchronized boolean isActive() {
        return this.state == ACTIVE || this.state instanceof SingleArgCallback;
    }

    @Override
    public synchronized boolean isCancelled() {
        return this.state instanceof Completed && ((Completed) this.state).cancelCause != null;
    }

    public synchronized boolean isCompleted() {
        return this.state instanceof Completed;
    }

    /** Runs handler once if this continuation is cancelled (at once if it already was). */
    public final void invokeOnCancellation(SingleArgCallback handler) {
        Throwable cancelledWith;
        synchronized (this) {
            if (this.state == ACTIVE) {
                this.state = handler;
                return;
            }
            // Only one handler can be registered; a second registration throws.
            if (this.state instanceof SingleArgCallback) {
                throw new IllegalStateException("It's prohibited to register multiple handlers, tried to register " + handler + ", already has " + this.state);
            }
            // Here the state is Completed; a normal result runs no handler, and a cancellation
            // runs it outside the lock.
            cancelledWith = ((Completed) this.state).cancelCause;
        }
        if (cancelledWith != null) {
            handler.invoke(cancelledWith);
        }
    }

    /** Cancels with cause; false when already resumed or cancelled. */
    public final boolean cancel(Throwable cause) {
        // A null cause becomes a CancellationException that names this continuation.
        if (cause == null) {
            cause = new CancellationException("Continuation " + this + " was cancelled normally");
        }
        Object previous;
        synchronized (this) {
            previous = this.state;
            if (previous != ACTIVE && !(previous instanceof SingleArgCallback)) {
                return false;
            }
            this.state = new Completed(null, cause);
        }
        // The handler that the Completed state replaced runs outside the lock; then the parent
        // registration is dropped and the failure is delivered as a Result.
        if (previous instanceof SingleArgCallback) {
            ((SingleArgCallback) previous).invoke(cause);
        }
        detachChild();
        dispatchResume(ResultKt.createFailure(cause));
        return true;
    }

    /** Returns SUSPENDED, or the result when resumed before the caller asked. */
    public final Object getResult() {
        synchronized (this) {
            // If dispatchResume has already set RESUMED, this branch is skipped and the stored
            // outcome is returned below. Otherwise the caller suspends, and dispatchResume resumes
            // the delegate later.
            if (this.decision == UNDECIDED) {
                this.decision = SUSPENDED;
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        Object state;
        synchronized (this) {
            state = this.state;
        }
        // On a first call, decision can only have moved on to RESUMED, and dispatchResume and
        // onCompletion set that only after state has become Completed.
        Completed completed = (Completed) state;
        if (completed.cancelCause != null) {
            // sneakyThrow rethrows the cause unchecked; the throw keyword only satisfies the
            // compiler.
            throw sneakyThrow(completed.cancelCause);
        }
        Throwable failure = Result2.exceptionOf(completed.result);
        if (failure != null) {
            throw sneakyThrow(failure);
        }
        // In mode 1, a value that arrives after the job was cancelled is replaced by the job's
        // cancellation exception.
        if (this.resumeMode == 1) {
            BaseTypeMarker job = this.context.evaluate(ContextKeys.JOB);
            if (job instanceof JobSupport && !((JobSupport) job).isActive()) {
                throw ((JobSupport) job).getCancellationException();
            }
        }
        return completed.result;
    }

    @Override
    public final void resumeWith(Object result) {
        resumeImpl(result, null);
    }

    /** Resumes with value; when already cancelled, onCancellation gets the value's cancellation instead. */
    public final void resume(Object value, SingleArgCallback onCancellation) {
        resumeImpl(value, onCancellation);
    }

    private void resumeImpl(Object result, SingleArgCallback onCancellation) {
        Throwable cancelledWith;
        synchronized (this) {
            Object state = this.state;
            // An active continuation takes the result. After a cancellation the value is dropped
            // and onCancellation receives the cause. A second resume of a resumed continuation
            // throws.
            if (state == ACTIVE || state instanceof SingleArgCallback) {
                this.state = new Completed(result, null);
                cancelledWith = null;
            } else if (((Completed) state).cancelCause != null) {
                cancelledWith = ((Completed) state).cancelCause;
            } else {
                throw new IllegalStateException(("Already resumed, but proposed with update " + result).toString());
            }
        }
        if (cancelledWith != null) {
            if (onCancellation != null) {
                onCancellation.invoke(cancelledWith);
            }
            return;
        }
        detachChild();
        dispatchResume(result);
    }

    /** Reserves the resumption with value; null when no longer active. */
    @Override
    public final ResumeToken subscribe(Object value, SingleArgCallback onCancellation) {
        synchronized (this) {
            Object state = this.state;
            // A reservation completes state at once, so a later cancel returns false; the value is
            // delivered only when complete or onCompletion is called.
            if (state != ACTIVE && !(state instanceof SingleArgCallback)) {
                return null;
            }
            this.state = new Completed(value, null);
            this.reservedValue = value;
            this.onCancellationOfResult = onCancellation;
        }
        detachChild();
        return ResumeToken.RESUME_TOKEN;
    }

    /** Finishes a resumption reserved by subscribe. */
    @Override
    public final void complete(Object token) {
        // The token argument is not read; the value reserved by subscribe is dispatched.
        Object value;
        synchronized (this) {
            value = this.reservedValue;
            this.reservedValue = null;
        }
        dispatchResume(value);
    }

    /** Resumes in this thread with the reserved value, when dispatcher is the caller's own. */
    @Override
    public final void onCompletion(CoroutineDispatcherBase dispatcher) {
        // The cast relies on an earlier subscribe. Setting RESUMED stops a later getResult from
        // suspending, and the inner continuation of a DispatchedContinuation is resumed in this
        // thread instead of being dispatched.
        Object value;
        synchronized (this) {
            value = ((Completed) this.state).result;
            this.decision = RESUMED;
        }
        Continuation target = this.delegate instanceof DispatchedContinuation ? ((DispatchedContinuation) this.delegate).continuation : this.delegate;
        target.resumeWith(value);
    }

    private void dispatchResume(Object result) {
        // When the outcome comes before getResult, marking RESUMED is enough, because getResult
        // then reads state and returns without suspending.
        synchronized (this) {
            if (this.decision == UNDECIDED) {
                this.decision = RESUMED;
                return;
            }
        }
        // Mode 1 goes through resumeCancellableWith together with the handler from subscribe; the
        // other modes resume the delegate directly.
        if (this.resumeMode == 1) {
            CoroutineIntrinsics.resumeCancellableWith(this.delegate, result, this.onCancellationOfResult);
        } else {
            this.delegate.resumeWith(result);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public String nameString() {
        return "CancellableContinuation";
    }

    @Override
    public String toString() {
        // Shows nameString, the delegate, the current state and the identity hash in hex.
        return nameString() + "(" + this.delegate + "){" + this.state + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
