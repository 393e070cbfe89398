package app.pelsaren;

import androidx.customview.widget.ViewDragHelper;

/** A sheet's ViewDragHelper under the names the merged runnables call (DeferredAction2, DelayedTask). */
public final class SheetDragger {
    public final ViewDragHelper helper;

    public SheetDragger(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** True while the settle animation still moves the view. */
    public boolean continueSettling() {
        return this.helper.continueSettling(true);
    }

    public boolean isDragging() {
        return this.helper.continueSettling(true);
    }

    /** Idle (0) ends any drag or settle in progress. */
    public void setDragState(int state) {
        if (state == ViewDragHelper.STATE_IDLE) {
            this.helper.abort();
        }
    }
}
