/*
 * Holds the resume state of a suspended WardrobePackManager.applyLease call: when resumed it
 * stores the incoming value in result and calls applyLease again with itself as the continuation.
 */
package app.pelsaren;

public final class ApplyLeaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final WardrobePackManager manager;

    public ApplyLeaseContinuation(WardrobePackManager wardrobePackManager, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.manager = wardrobePackManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and keeps the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return this.manager.applyLease(null, null, null, null, this);
    }
}
