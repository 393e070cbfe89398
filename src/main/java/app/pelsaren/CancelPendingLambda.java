/*
 * Coroutine body that takes the owner's pending listener, clears the field, then calls that
 * listener once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CancelPendingLambda extends SuspendLambda implements TwoArgFunction {
    public final StreamingTtsClient owner;

    public CancelPendingLambda(StreamingTtsClient owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CancelPendingLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs it at once with Unit as
        // the resumed value.
        return ((CancelPendingLambda) create(obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with is a failure.
        ResultKt.throwOnFailure(obj);
        Finishable handler = this.owner.listener;
        // The field is cleared before the call, so a second run finds null and does not invoke the
        // same listener again.
        this.owner.listener = null;
        if (handler != null) {
            handler.call();
        }
        return UnitValue.INSTANCE;
    }
}
