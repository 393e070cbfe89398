/*
 * Snaps a RecyclerView so that the child nearest the middle of the padded area ends up centred.
 * attachToRecyclerView installs the scroll listener and this fling listener, then snaps once right
 * away. snapToTarget picks the child closest to the centre on the scrolling axis, preferring
 * vertical, and gets its signed offset from the centre for each axis. It then smooth-scrolls by
 * that offset. Orientation helpers are cached and rebuilt only when the layout manager changes.
 */
package app.pelsaren;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    public RecyclerView recyclerView;
    public LayoutOrientationHelper verticalHelper;
    public LayoutOrientationHelper horizontalHelper;

    /**
     * Returns the signed distance from the child's centre to the container's centre, despite the
     * childEnd name. Example: decorated start 100, measurement 200, padding 0 and total space 600
     * give 200 - 300 = -100. Scrolling by -100 centres the child.
     */
    public static int distanceToCenter(View targetView, OrientationHelperBase helper) {
        int childStart = helper.getDecoratedStart(targetView);
        int childEnd = childStart + (helper.getDecoratedMeasurement(targetView) / 2);
        int containerStart = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        return childEnd - containerStart;
    }

    /**
     * Returns null when there are no children. The comparison is a strict less-than, so on a tie
     * the earlier child wins.
     */
    public static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelperBase helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        
        int containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        // Starts at Integer.MAX_VALUE so the first child always becomes the initial candidate.
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - containerCenter);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    public final void attachToRecyclerView(RecyclerView rv) {
        // Attaching to the same view again is a no-op, which keeps listeners from being added
        // twice.
        if (this.recyclerView == rv) {
            return;
        }

        SnapScrollListener snapScrollListener = this.scrollListener;
        // Detaches from the previous view first so it keeps neither the scroll listener nor this
        // fling listener.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(snapScrollListener);
            this.recyclerView.setOnFlingListener(null);
        }

        this.recyclerView = rv;
        if (this.recyclerView != null) {
            // Refuses to share a RecyclerView that already has another fling listener.
            if (this.recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            this.recyclerView.addOnScrollListener(snapScrollListener);
            this.recyclerView.setOnFlingListener(this);
            new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
            // Snaps once on attach so the initial layout is centred without waiting for a scroll.
            snapToTarget();
        }
    }

    /**
     * Each axis gets a non-zero offset only if the layout manager scrolls along it. Otherwise that
     * entry stays 0.
     */
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * The vertical axis wins when both can scroll. If neither can scroll, the result is null.
     */
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View foundView = null;
        if (layoutManager.canScrollVertically()) {
            foundView = findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            foundView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return foundView;
    }

    public final OrientationHelperBase getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelperBase existing = this.horizontalHelper;
        // The helper is bound to one layout manager, so a new manager gets a new horizontal
        // helper.
        if (existing == null || existing.layoutManager != layoutManager) {
            this.horizontalHelper = new LayoutOrientationHelper(layoutManager, 0);
        }
        return this.horizontalHelper;
    }

    public final OrientationHelperBase getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelperBase existing = this.verticalHelper;
        // Same caching rule as the horizontal helper, using orientation 1.
        if (existing == null || existing.layoutManager != layoutManager) {
            this.verticalHelper = new LayoutOrientationHelper(layoutManager, 1);
        }
        return this.verticalHelper;
    }

    /**
     * Each early return means there is nothing to snap: no view attached, no layout manager, or no
     * children.
     */
    public final void snapToTarget() {
        if (this.recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }

        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // A zero offset on both axes means the view is already centred, so no scroll is started.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            this.recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    /** Flings are left to the RecyclerView; the scroll listener snaps once it settles. */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        return false;
    }

    /**
     * Built once per helper, so attach adds and removes the same listener instance.
     */
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);
}
