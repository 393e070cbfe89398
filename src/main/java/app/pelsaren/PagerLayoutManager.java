package app.pelsaren;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 viewPager;

    public PagerLayoutManager(ViewPager2 viewPager) {
        // The orientation is always vertical, whatever orientation the ViewPager2 has.
        super(ViewPager2.ORIENTATION_VERTICAL);
        this.viewPager = viewPager;
    }

    @Override
    public final void B0(RecyclerState recyclerState, int[] prefetchDimension) {
        // With a set offscreen limit, both prefetch extents become the page size times the limit.
        // For example, 1000 × 2 = 2000. The default limit defers to the superclass.
        int offset = viewPager.getOffscreenPageLimit();
        if (offset == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.B0(recyclerState, prefetchDimension);
            return;
        }

        prefetchDimension[1] = prefetchDimension[0] = viewPager.getPageSize() * offset;
    }

    @Override
    public final boolean l0(RecyclerView parent, View child, Rect rect, boolean immediate,
                      boolean focusedChildVisible) {
        // Always returns false and leaves rect untouched.
        return false;
    }

    @Override
    public final void T(RecyclerLayoutState recycler, RecyclerState state,
                         NodeInfoCompat info) {
        super.T(recycler, state, info);
        // getClass() only dereferences t, so this throws if t is null.
        viewPager.t.getClass();
    }

    @Override
    public final void V(RecyclerLayoutState recycler, RecyclerState state, View host,
                    NodeInfoCompat info) {
        viewPager.t.m(host, info);
    }

    @Override
    public final boolean g0(RecyclerLayoutState recycler, RecyclerState state, int action,
                                      Bundle args) {
        viewPager.t.getClass();
        return super.g0(recycler, state, action, args);
    }

}
