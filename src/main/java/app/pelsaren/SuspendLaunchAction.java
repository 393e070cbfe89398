package app.pelsaren;

/**
 * Coroutine body that runs the wrapped action once and returns its result.
 */
public final class SuspendLaunchAction extends ck2 implements mr0 {
    public final xq0 action;

    public SuspendLaunchAction(xq0 action, u40 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final u40 create(Object obj, u40 continuation) {
        // Each call builds a new instance bound to the given continuation and shares the same
        // action.
        return new SuspendLaunchAction(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendLaunchAction) create((s50) obj, (u40) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t50 coroutineSingletons = t50.COROUTINE_SUSPENDED;
        s21.i1(result);
        return this.action.b();
    }
}
