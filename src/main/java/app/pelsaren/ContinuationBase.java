package app.pelsaren;

/**
 * A coroutine that runs a block inside its caller's coroutine (withContext, coroutineScope): when
 * it completes, its result goes to the caller's continuation (delegate).
 */
public class ContinuationBase extends AbstractCoroutine {
    public final Continuation delegate;

    public ContinuationBase(Continuation delegate, Operator context) {
        super(context, true);
        this.delegate = delegate;
    }

    /** A final state as a result to resume with. */
    public static Object toResult(Object state) {
        if (state instanceof Failure) {
            return ResultKt.createFailure(((Failure) state).cause);
        }
        return JobSupport.unboxState(state);
    }

    /** Completed after waiting for children, on some other thread: resume the caller dispatched. */
    @Override
    public void afterCompletion(Object state) {
        CoroutineIntrinsics.resumeCancellableWith(CoroutineIntrinsics.intercepted(this.delegate), toResult(state), null);
    }

    /** Completed by the block itself, already on the caller's dispatcher. */
    @Override
    public void afterResume(Object state) {
        this.delegate.resumeWith(toResult(state));
    }
}
