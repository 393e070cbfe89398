/*
 * Holds the suspended state of CommerceApi.fetchOrderPage and resumes it when the awaited result
 * arrives.
 */
package app.pelsaren;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PelsaRenCore frame;
    public Object result;
    public int label;
    public final CommerceApi owner;

    public ResumeContinuation(CommerceApi owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks that fetchOrderPage is re-entered from this
        // continuation; it is called with null arguments, so its saved state must come from this
        // object.
        label |= Integer.MIN_VALUE;
        return owner.fetchOrderPage(null, null, this);
    }
}
