/*
 * Holds the suspended state of RewardRepository.fetchOutfits, including its resume result, label
 * and saved core, between resumptions.
 */
package app.pelsaren;

public final class FetchOutfitsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public PelsaRenCore core;
    public final RewardRepository repository;

    public FetchOutfitsContinuation(RewardRepository repository, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit of label marks a resumption, so fetchOutfits, called again with this
        // object, continues from its label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchOutfits(null, null, this);
    }
}
