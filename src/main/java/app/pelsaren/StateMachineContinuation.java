/*
 * Continuation frame for RewardRepository.fetchInvitations: on resume it stores the result, sets
 * the sign bit of label and calls fetchInvitations again with a null first argument and itself.
 */
package app.pelsaren;

public final class StateMachineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final RewardRepository owner;

    public StateMachineContinuation(RewardRepository rewardRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = rewardRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchInvitations(null, this);
    }
}
