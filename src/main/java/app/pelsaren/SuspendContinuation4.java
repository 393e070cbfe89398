/*
 * Coroutine continuation for CommerceApi.fetchOrderIdForRequest. On resume it stores the result,
 * sets the sign bit of label, and re-enters that method with itself as the continuation.
 */
package app.pelsaren;

public final class SuspendContinuation4 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CommerceApi owner;
    public Object result;
    public int label;

    public SuspendContinuation4(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchOrderIdForRequest(null, null, this);
    }
}
