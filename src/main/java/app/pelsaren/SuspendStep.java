package app.pelsaren;

public final class SuspendStep extends InterceptedContinuation {
    public Object result;
    public int state;
    public final CommerceApi delegate;

    public SuspendStep(CommerceApi commerceApi, ContinuationHandle continuation) {
        super(continuation);
        this.delegate = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of state before re-entering warmBeans with this step; lower bits are
        // kept.
        this.state |= Integer.MIN_VALUE;
        return this.delegate.warmBeans(null, this);
    }
}
