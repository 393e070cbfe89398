/*
 * Continuation for CommerceApi.createOrder. On resumption it stores the result, sets the sign bit
 * of label and calls createOrder again with itself and null arguments. L$0 to L$2 hold values kept
 * across suspension.
 */
package app.pelsaren;

public final class PackResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Session L$1;
    public String L$2;
    public Object result;
    public int label;
    public final CommerceApi this$0;

    public PackResumeContinuation(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createOrder(null, null, null, null, null, this);
    }
}
