/*
 * Continuation for the suspending CommerceApi.fetchEntitlements call, holding the resume result
 * and the state label between suspensions.
 */
package app.pelsaren;

public final class ResumableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CommerceApi owner;

    public ResumableContinuation(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchEntitlements with this continuation so it continues from the saved label.
        return this.owner.fetchEntitlements(null, this);
    }
}
