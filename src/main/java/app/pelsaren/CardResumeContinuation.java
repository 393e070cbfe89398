/*
 * Holds the suspended state of RewardRepository.fetchHome. On resume it stores the result, sets
 * the top bit of resumeState and calls fetchHome again with this continuation.
 */
package app.pelsaren;

public final class CardResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ReferralSession cachedResult;
    public int resumeState;
    public final RewardRepository owner;
    public Object result;

    public CardResumeContinuation(RewardRepository rewardRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = rewardRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.fetchHome(null, this);
    }
}
