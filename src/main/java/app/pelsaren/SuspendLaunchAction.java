/*
 * Wraps a plain xq0 action as a two-argument coroutine body. invoke makes a new instance bound to
 * the given continuation, and invokeSuspend returns whatever action.b() returns, without
 * suspending.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendLaunchAction extends SuspendLambda implements mr0 {
    public final xq0 action;

    public SuspendLaunchAction(xq0 action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SuspendLaunchAction(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other coroutine bodies in this package, invoke returns invokeSuspend's result
        // instead of a fixed value.
        return ((SuspendLaunchAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(result);
        return this.action.b();
    }
}
