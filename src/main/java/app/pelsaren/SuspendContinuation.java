/*
 * Holds continuation state for OutfitStateCache.ensureInitialized. Its fields keep the values that
 * method saves across a suspension, and resuming stores the result and re-enters the method with
 * this object.
 */
package app.pelsaren;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object stateValue;
    public OutfitStateCache stateCache;
    public Object result;
    public int label;
    public final OutfitStateCache cache;

    public SuspendContinuation(OutfitStateCache outfitStateCache, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.cache = outfitStateCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks the next entry into ensureInitialized as a resumption
        // with this continuation rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.cache.ensureInitialized(null, this);
    }
}
