/*
 * Continuation that resumes OutfitStateCache.prefetchState. invokeSuspend stores the resumed value
 * in result, sets the top bit of label, and re-enters prefetchState with a null first argument and
 * itself.
 */
package app.pelsaren;

import android.content.Context;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object pendingResult;
    public Context context;
    public final OutfitStateCache owner;
    public Object result;
    public int label;

    public RefreshContinuation(OutfitStateCache owner, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.prefetchState(null, this);
    }
}
