/*
 * Suspend lambda taking a coroutine scope that reads a state from the captured frame's data and
 * returns it directly, never suspending.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FetchStateCoroutine extends SuspendLambda implements TwoArgFunction {

    public final CapturedVisionFrame frame;

    public FetchStateCoroutine(CapturedVisionFrame frame, Continuation continuation) {
        super(2, continuation);
        this.frame = frame;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchStateCoroutine(this.frame, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure; otherwise readState's value is the
        // result.
        ResultKt.throwOnFailure(obj);
        return AppUtils.readState(this.frame.data);
    }
}
