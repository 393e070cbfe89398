/*
 * Continuation object for WardrobeOrdersActivity.refreshOrderStatus. On resume it records the
 * delivered value and flags label, then re-enters refreshOrderStatus with itself and returns
 * whatever that call returns.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

public final class WardrobeOrdersContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long savedId;
    public WardrobeOrdersActivity wardrobeActivity;
    public String savedTitle;
    public Session pendingResult;
    public Object result;
    public int label;
    public final WardrobeOrdersActivity activity;

    public WardrobeOrdersContinuation2(WardrobeOrdersActivity wardrobeOrdersActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = wardrobeOrdersActivity;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Marks the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        return WardrobeOrdersActivity.refreshOrderStatus(this.activity, this);
    }
}
