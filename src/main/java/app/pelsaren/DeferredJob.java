/*
 * Coroutine whose block is wrapped into a continuation in the constructor and runs only when
 * onStart resumes that continuation.
 */
package app.pelsaren;

public final class DeferredJob extends TransformingCoroutine {
    public final Continuation deferred;

    public DeferredJob(Operator parentContext, TwoArgFunction block) {
        super(parentContext, false);
        this.deferred = CoroutineDelay.createCoroutine(this, this, block);
    }

    @Override
    public final void onStart() {
        // Resumes the prepared continuation through its interceptor. If that throws, the failure
        // is first passed to resumeWith and then rethrown.
        Continuation deferred = this.deferred;
        try {
            CoroutineIntrinsics.resumeCancellableWith(CoroutineDelay.intercepted(deferred), Unit.INSTANCE, null);
            return;
        } catch (Throwable th) {
            resumeWith(StdlibFunctions.failureOf(th));
            throw th;
        }
    }
}
