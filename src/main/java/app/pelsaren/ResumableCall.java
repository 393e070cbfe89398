package app.pelsaren;

public final class ResumableCall extends InterceptedContinuation {
    public String label;
    public CommerceApi owner;
    public Object result;
    public int stateFlags;
    public final CommerceApi target;

    public ResumableCall(CommerceApi commerceApi, u40 continuation) {
        super(continuation);
        this.target = commerceApi;
    }

    /**
     * Keeps the resumed value and sets the top bit of stateFlags, then re-enters claimReward with
     * this continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.target.claimReward(null, null, this);
    }
}
