package app.pelsaren;

public final class ActionContinuation extends SuspendBlock implements TwoArgFunction {
    public final Finishable $action;

    public ActionContinuation(Finishable finishable, Resumable continuation) {
        super(2, continuation);
        this.$action = finishable;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ActionContinuation(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActionContinuation) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        CoreFunctions.throwOnFailure(obj);
        return this.$action.invoke();
    }
}
