/*
 * Holds the resume state for RewardRepository.loadClothing: on resume it stores the delivered
 * value in result, flags label, and re-enters loadClothing with itself as the continuation.
 */
package app.pelsaren;

public final class ClothingLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RewardRepository loader;

    public ClothingLoadContinuation(RewardRepository rewardRepository, Continuation completion) {
        super(completion);
        this.loader = rewardRepository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Marks the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadClothing(null, null, null, this);
    }
}
