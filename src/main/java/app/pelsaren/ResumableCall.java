/*
 * Continuation for a suspended claimReward call. invokeSuspend records the resumed value and sets
 * the top bit of stateFlags. It then calls claimReward on the target again, passing itself and
 * null for the other two arguments.
 */
package app.pelsaren;

public final class ResumableCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String label;
    public CommerceApi owner;
    public Object result;
    public int stateFlags;
    public final CommerceApi target;

    public ResumableCall(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.target = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.target.claimReward(null, null, this);
    }
}
