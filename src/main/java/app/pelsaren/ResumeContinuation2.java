/*
 * Holds the result and label of the suspending CommerceApi.fetchMembershipCatalog between
 * suspensions.
 */
package app.pelsaren;



public final class ResumeContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final CommerceApi this$0;
    public int label;

    public ResumeContinuation2(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks this re-entry into fetchMembershipCatalog as a
        // resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchMembershipCatalog(null, this);
    }
}
