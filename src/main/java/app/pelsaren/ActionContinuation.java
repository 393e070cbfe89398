/*
 * Wraps a Finishable as a two-argument coroutine block. create binds a fresh copy of the same
 * action to a new continuation, and invoke creates that copy and runs it at once. invokeSuspend
 * rethrows a failed resume value before calling the action, and returns the action's result.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ActionContinuation extends SuspendLambda implements TwoArgFunction {
    public final Finishable $action;

    public ActionContinuation(Finishable finishable, Continuation continuation) {
        super(2, continuation);
        this.$action = finishable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionContinuation(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActionContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failure it is thrown here, so the action never runs after an
        // error.
        CoreFunctions.throwOnFailure(obj);
        return this.$action.invoke();
    }
}
