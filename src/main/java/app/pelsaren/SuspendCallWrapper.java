package app.pelsaren;

public final class SuspendCallWrapper extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CommerceApi delegate;
    public Object result;
    public int label;
    public final CommerceApi this$0;

    public SuspendCallWrapper(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the sign bit of label before re-entering
        // fetchTryOn with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTryOn(null, this);
    }
}
