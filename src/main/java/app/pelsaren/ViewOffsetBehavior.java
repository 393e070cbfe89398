/*
 * CoordinatorLayout behavior that lays out its child normally, then re-applies an offset kept in a
 * ViewOffsetHelper, which is created for the first view laid out. pendingOffset holds a value to
 * apply on the next layout, which lets an offset be set before any helper exists.
 */
package app.pelsaren;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
    public ViewOffsetHelper offsetHelper;
    public int pendingOffset;

    public ViewOffsetBehavior() {
        this.pendingOffset = 0;
    }

    /**
     * Before the first layout there is no helper yet, so 0 is returned.
     */
    public final int getOffset() {
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        return viewOffsetHelper != null ? viewOffsetHelper.targetTop : 0;
    }

    public void layoutChildDefault(CoordinatorLayout coordinatorLayout, View view, int i) {
        coordinatorLayout.onLayoutChild(view, i);
    }

    @Override // app.pelsaren.CoordinatorBehavior
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        layoutChildDefault(coordinatorLayout, view, i);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        View view2 = viewOffsetHelper.view;
        // The position just produced by layoutChildDefault is recorded before applyOffsets runs,
        // so each layout pass starts from a fresh initialTop and initialLeft.
        viewOffsetHelper.initialTop = view2.getTop();
        viewOffsetHelper.initialLeft = view2.getLeft();
        this.offsetHelper.applyOffsets();
        // A queued offset is applied once, and only if it differs from targetTop, then cleared. 0
        // means nothing is queued, so an offset of 0 itself cannot be queued this way.
        int i3 = this.pendingOffset;
        if (i3 != 0) {
            ViewOffsetHelper viewOffsetHelper2 = this.offsetHelper;
            if (viewOffsetHelper2.targetTop != i3) {
                viewOffsetHelper2.targetTop = i3;
                viewOffsetHelper2.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        return true;
    }

    public ViewOffsetBehavior(int i) {
        this.pendingOffset = 0;
    }
}
