/*
 * Continuation wrapper that carries thread context state across a resume. The constructor adds
 * UndispatchedKey to the context when it is absent. When the delegate's context has no
 * CoroutineDispatcherBase interceptor, the constructor also saves a context/state pair for the
 * current thread. afterResume first restores and drops any saved pair. It then enters the
 * delegate's context, resumes the delegate, and in a finally block restores that context unless a
 * nested ScopedContinuation reports otherwise.
 */
package app.pelsaren;

public final class ScopedContinuation extends ContinuationBase {
    /**
     * Becomes true on the first stored pair and is not reset here; volatile makes the change
     * visible to other threads.
     */
    private volatile boolean threadLocalIsSet;
    /**
     * Holds one pair per thread, so a pair saved on one thread is not seen when resuming on
     * another.
     */
    public final ThreadLocal threadLocalValue = new ThreadLocal();

    public ScopedContinuation(Continuation continuation, Operator coroutineContext) {
        // Combining only when evaluate returns null keeps UndispatchedKey from being added twice.
        super(continuation, coroutineContext.evaluate(UndispatchedKey.INSTANCE) == null ? coroutineContext.combineWith(UndispatchedKey.INSTANCE) : coroutineContext);
        // Without a dispatcher the thread context state is captured here and restored on resume.
        if (!(continuation.getContext().evaluate(CoreSupport.INTERCEPTOR_KEY) instanceof CoroutineDispatcherBase)) {
            // Updating and then restoring straight away leaves the thread as it was, while the
            // returned state object is kept for afterResume.
            Object objEnterContext = CoroutineIntrinsics.updateThreadContext(coroutineContext, null);
            CoroutineIntrinsics.restoreThreadContext(coroutineContext, objEnterContext);
            setThreadLocalContext(coroutineContext, objEnterContext);
        }
    }

    public final boolean wasContextConsumed() {
        // Example: if a pair was stored at some point but none is present on this thread, the
        // method returns false. If no pair was ever stored, it returns true. The entry is removed
        // in every case.
        boolean z = this.threadLocalIsSet && this.threadLocalValue.get() == null;
        this.threadLocalValue.remove();
        return !z;
    }

    public final void setThreadLocalContext(Operator coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.threadLocalValue.set(new ValuePair(coroutineContext, obj));
    }

    @Override
    public final void afterResume(Object object) {
        // The saved pair is restored once and then removed, so a later resume on this thread does
        // not restore it again.
        if (this.threadLocalIsSet) {
            ValuePair pair = (ValuePair) this.threadLocalValue.get();
            if (pair != null) {
                CoroutineIntrinsics.restoreThreadContext((Operator) pair.first, pair.second);
            }
            this.threadLocalValue.remove();
        }
        Object objUnwrapResult = Closeables.unwrapResult(object);
        Continuation continuation = this.delegate;
        Operator context = continuation.getContext();
        ScopedContinuation scopedContinuationUpdateThreadContext = null;
        Object objEnterContext = CoroutineIntrinsics.updateThreadContext(context, null);
        // NO_THREAD_ELEMENTS means the context changed nothing, so no nested continuation is
        // looked up.
        if (objEnterContext != CoroutineIntrinsics.NO_THREAD_ELEMENTS) {
            scopedContinuationUpdateThreadContext = CoroutineDelay.updateThreadContext(continuation, context, objEnterContext);
        }
        try {
            this.delegate.resumeWith(objUnwrapResult);
        } finally {
            // Running in finally restores the context even when resumeWith throws.
            if (scopedContinuationUpdateThreadContext == null || scopedContinuationUpdateThreadContext.wasContextConsumed()) {
                CoroutineIntrinsics.restoreThreadContext(context, objEnterContext);
            }
        }
    }
}
