/*
 * Suspended-state frame for RewardRepository.activateOutfit. invokeSuspend stores the resumed
 * result, sets the label's sign bit, and re-enters activateOutfit with this frame.
 */
package app.pelsaren;

public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public final RewardRepository this$0;
    public int label;
    public Object result;

    public ContinuationState(RewardRepository rewardRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = rewardRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.activateOutfit(null, null, this);
    }
}
