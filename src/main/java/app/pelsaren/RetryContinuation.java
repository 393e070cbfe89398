/*
 * Resume point for CommerceApi.fetchOrder: it stores the resumed value and calls fetchOrder again
 * with itself as the continuation.
 */
package app.pelsaren;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String pendingId;
    public PlaybackSettings pendingSettings;
    public Object result;
    public int label;
    public final CommerceApi owner;

    public RetryContinuation(CommerceApi owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resume for fetchOrder's state
        // handling.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchOrder(null, null, false, this);
    }
}
