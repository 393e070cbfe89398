/*
 * Suspension state for CommerceApi.fetchProducts: the L$ and I$ fields keep values across a
 * suspension, while result and label record the resumed value and the progress.
 */
package app.pelsaren;

public final class ContinuationWrapper2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CommerceApi L$0;
    public Object L$1;
    public String L$2;
    public Object L$3;
    public int I$0;
    public Object result;
    public int label;
    public final CommerceApi this$0;

    public ContinuationWrapper2(CommerceApi commerceApi, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before fetchProducts is entered again with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchProducts(null, this);
    }
}
