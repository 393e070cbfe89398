/*
 * Continuation state for a suspending resumePendingPayment call on a wardrobe orders activity. Its
 * fields hold that call's locals across suspensions, and invokeSuspend re-enters the call with
 * this frame.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

public final class WardrobeOrdersContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WardrobeOrdersActivity activity;
    public String cursor;
    public Session paging;
    public Object result;
    public int state;

    public final WardrobeOrdersActivity hostActivity;

    public WardrobeOrdersContinuation3(WardrobeOrdersActivity activity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.hostActivity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as resumed, so the re-entered call continues from
        // the saved state instead of starting fresh.
        this.state |= 0x80000000;
        return WardrobeOrdersActivity.resumePendingPayment(this.hostActivity, null, this);
    }

}
