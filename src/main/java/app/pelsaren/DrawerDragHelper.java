package app.pelsaren;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/** A ViewDragHelper with its edge size in view, as DeferredAction2 (case 6) reads it. */
public final class DrawerDragHelper {
    public final ViewDragHelper helper;
    public final int edgeSize;

    public DrawerDragHelper(ViewDragHelper helper) {
        this.helper = helper;
        this.edgeSize = helper.getEdgeSize();
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return this.helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }
}
