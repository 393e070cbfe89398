/*
 * Continuation for CommerceApi.fetchRewards. On resume it stores the result, sets the sign bit of
 * label, and calls fetchRewards again with itself so the suspended call continues.
 */
package app.pelsaren;

public final class ResumeContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CommerceApi receiver;
    public int label;
    public final CommerceApi this$0;
    public Object result;

    public ResumeContinuation3(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchRewards(null, this);
    }
}
