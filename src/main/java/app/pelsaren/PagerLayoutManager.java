/*
 * Lays out a ViewPager2's pages with a vertical LinearLayoutManager. It sizes extra layout space
 * from the pager's offscreen page limit and refuses child requests to scroll themselves into view.
 * It describes each page to accessibility as one cell of a single-row or single-column collection.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 viewPager;

    public PagerLayoutManager(ViewPager2 viewPager) {
        // Orientation is fixed to vertical here, while the accessibility cell layout reads the
        // pager's current orientation.
        super(viewPager.getContext(), ViewPager2.ORIENTATION_VERTICAL, false);
        this.viewPager = viewPager;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State recyclerState, int[] prefetchDimension) {
        int offset = viewPager.getOffscreenPageLimit();
        // With the default limit the superclass decides; otherwise each side gets limit pages of
        // content height, e.g. height 1000, padding 50 top and bottom, limit 2 gives 1800 before
        // and 1800 after.
        if (offset == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.calculateExtraLayoutSpace(recyclerState, prefetchDimension);
            return;
        }

        prefetchDimension[1] = prefetchDimension[0] = (getHeight() - getPaddingTop() - getPaddingBottom()) * offset;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                      boolean focusedChildVisible) {
        // Returning false scrolls nothing, so focus or child rectangle requests never move the
        // pager.
        return false;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state,
                         AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View host,
                    AccessibilityNodeInfoCompat info) {
        // Each page is one cell of a single row or column, along the pager's orientation.
        int position = getPosition(host);
        boolean vertical = viewPager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL;
        // Vertical position 3 becomes row 3, column 0, and horizontal becomes row 0, column 3;
        // each spans one cell and is neither a heading nor selected.
        info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(vertical ? position : 0, 1, vertical ? 0 : position, 1, false, false));
    }

    @Override
    public final boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action,
                                      Bundle args) {
        return super.performAccessibilityAction(recycler, state, action, args);
    }

}
