/*
 * Continuation frame for WardrobePromoManager.resolvePromo. The spill fields keep values across
 * suspension points, result receives the resumed value, and label records how far the body has
 * run.
 */
package app.pelsaren;

public final class StateMachineContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object spillA;
    public Object spillB;
    public Object spillC;
    public Object spillD;
    public Object spillE;
    public Object spillF;
    public Object result;
    public int label;
    public final WardrobePromoManager owner;

    public StateMachineContinuation2(WardrobePromoManager wardrobePromoManager, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.owner = wardrobePromoManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // label gets its sign bit set, and resolvePromo is re-entered with this frame and null for
        // every other argument.
        this.label |= Integer.MIN_VALUE;
        return WardrobePromoManager.resolvePromo(this.owner, null, null, null, null, null, this);
    }

}
