/*
 * Resumes OutfitStateCache.refreshState after a suspension. invokeSuspend stores the value it was
 * resumed with in result, sets the sign bit of label and calls refreshState again with null and
 * this same continuation object.
 */
package app.pelsaren;

import android.content.Context;

import java.io.Serializable;

public final class ResultHolderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context L$0;
    public StateSource L$1;
    public Serializable L$2;
    public String L$3;
    public Object L$4;
    public Object L$5;
    public Object result;
    public int label;
    public final OutfitStateCache this$0;

    public ResultHolderContinuation(OutfitStateCache outfitStateCache, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = outfitStateCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets the sign bit and keeps the low bits; for example, label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshState(null, this);
    }
}
