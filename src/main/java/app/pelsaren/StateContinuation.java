/*
 * Keeps the state of a suspended closeOrder call. On resume it stores the result, sets the top bit
 * of label and calls closeOrder again with null arguments and itself.
 */
package app.pelsaren;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Session savedState;
    public int label;
    public String savedText;
    public Object result;
    public final CommerceApi api;

    public StateContinuation(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.closeOrder(null, null, this);
    }
}
