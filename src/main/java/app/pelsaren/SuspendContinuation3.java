/*
 * Keeps the state of a suspended fetchMembershipStatus call; on resume it stores the value, sets
 * the sign bit of label and calls fetchMembershipStatus again with itself.
 */
package app.pelsaren;

public final class SuspendContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CommerceApi owner;
    public int label;
    public Object result;

    public SuspendContinuation3(CommerceApi priceSource, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = priceSource;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMembershipStatus(null, this);
    }
}
