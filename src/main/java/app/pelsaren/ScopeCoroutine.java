/*
 * A coroutine whose body is block. It is created at construction with this object as both receiver
 * and completion, and started only in onStart by resuming it through its interceptor.
 */
package app.pelsaren;

public final class ScopeCoroutine extends AbstractCoroutine {
    public final Continuation coroutine;

    public ScopeCoroutine(Operator coroutineContext, TwoArgFunction block) {
        super(coroutineContext, false);
        this.coroutine = CoroutineIntrinsics.createCoroutine(this, this, block);
    }

    @Override
    public final void onStart() {
        Continuation coroutine = this.coroutine;
        try {
            CoroutineIntrinsics.resumeCancellableWith(
                    CoroutineIntrinsics.intercepted(coroutine),
                    UnitValue.INSTANCE,
                    null);
        } catch (Throwable th) {
            resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }
}
