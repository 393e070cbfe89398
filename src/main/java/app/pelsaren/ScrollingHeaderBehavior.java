/*
 * Coordinator layout behavior that places a child below a dependency view. Measuring gives the
 * child the available height plus the app bar's scroll range, and layout places the child under
 * the dependency's bottom edge using gravity and side insets. getOverlapOffset then lifts the
 * child by part of overlapHeight, depending on the app bar's scroll state.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.WeakHashMap;

public abstract class ScrollingHeaderBehavior extends ViewOffsetBehavior {
    /**
     * Scratch rectangle reused on each layout: childRect is the available area and outRect is the
     * gravity-placed result.
     */
    public final Rect childRect = new Rect();
    /**
     * Upper bound of the upward shift applied in layout; while it is 0, getOverlapOffset returns
     * 0.
     */
    public int overlapHeight;
    public final Rect outRect = new Rect();
    /**
     * Distance from the dependency's bottom to the placed child's top after the last layout; it is
     * 0 when there was no dependency.
     */
    public int verticalOffset = 0;

    public ScrollingHeaderBehavior() {
    }

    public ScrollingHeaderBehavior(int i) {
        super(0);
    }

    @Override
    public final void layoutChildDefault(CoordinatorLayout coordinatorLayout, View view, int i) {
        View dependency = AppBarLayout.ScrollingViewBehavior.z(coordinatorLayout.j(view));
        if (dependency != null) {
            BehaviorLayoutParams behaviorLayoutParams = (BehaviorLayoutParams) view.getLayoutParams();
            Rect rect = this.childRect;
            int paddingLeft = coordinatorLayout.getPaddingLeft() + behaviorLayoutParams.leftMargin;
            // The area spans the parent's padded width and starts at the dependency's bottom plus
            // the top margin. Its bottom adds the dependency's bottom to the parent height, so the
            // area is about one parent height tall below the dependency.
            rect.set(paddingLeft, dependency.getBottom() + behaviorLayoutParams.topMargin, (coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight()) - behaviorLayoutParams.rightMargin, ((coordinatorLayout.getHeight() + dependency.getBottom()) - coordinatorLayout.getPaddingBottom()) - behaviorLayoutParams.bottomMargin);
            WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
            if (lastWindowInsets != null) {
                WeakHashMap weakHashMap = ViewCompatCache.viewMap;
                // Side insets narrow the area only when the parent fits system windows and the
                // child does not.
                if (ViewCompat.getFitsSystemWindows(coordinatorLayout) && !ViewCompat.getFitsSystemWindows(view)) {
                    rect.left += lastWindowInsets.getSystemWindowInsetLeft();
                    rect.right -= lastWindowInsets.getSystemWindowInsetRight();
                }
            }
            Rect rect2 = this.outRect;
            int i2 = behaviorLayoutParams.gravity;
            if (i2 == 0) {
                // A gravity of 0 means unset, so it falls back to 8388659, which is START | TOP,
                // placing the child at the top-start corner.
                i2 = 8388659;
            }
            GravityUtil.applyGravityInRect(i2, view.getMeasuredWidth(), view.getMeasuredHeight(), rect, rect2, i);
            int overlapOffset = getOverlapOffset(dependency);
            // Top and bottom are both moved up by the overlap offset, so the measured height is
            // kept.
            view.layout(rect2.left, rect2.top - overlapOffset, rect2.right, rect2.bottom - overlapOffset);
            // Uses the top before the overlap shift; for example, a placed top of 260 under a
            // dependency bottom of 200 stores 60.
            this.verticalOffset = rect2.top - dependency.getBottom();
        } else {
            // With no dependency, layout is handed to the coordinator layout's q and the offset is
            // cleared.
            coordinatorLayout.q(view, i);
            this.verticalOffset = 0;
        }
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        AppBarLayout appBarLayout;
        int i4 = view.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights with a non-null app bar are handled
        // here; any other case returns false, so the coordinator layout measures the child itself.
        if ((i4 == -1 || i4 == -2) && (appBarLayout = AppBarLayout.ScrollingViewBehavior.z(coordinatorLayout.j(view))) != null) {
            int size = View.MeasureSpec.getSize(i3);
            // A spec size of 0 falls back to the parent's current height. When the app bar fits
            // system windows, the top and bottom insets are added back to a positive size.
            if (size > 0) {
                WeakHashMap weakHashMap = ViewCompatCache.viewMap;
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
                    if (lastWindowInsets != null) {
                        int top = lastWindowInsets.getSystemWindowInsetTop();
                        size += lastWindowInsets.getSystemWindowInsetBottom() + top;
                    }
                }
            } else {
                size = coordinatorLayout.getHeight();
            }
            // For example, an available size of 1000, a scroll range of 150 and a bar height of
            // 200 give 1150, which the non-SearchBar branch reduces to 950.
            int totalScrollRange = appBarLayout.getTotalScrollRange() + size;
            int measuredHeight = appBarLayout.getMeasuredHeight();
            // The SearchBar behavior keeps the full height and moves the child up by the bar's
            // height instead of shrinking it.
            if (this instanceof SearchBar.ScrollingViewBehavior) {
                view.setTranslationY(-measuredHeight);
            } else {
                view.setTranslationY(0.0f);
                totalScrollRange -= measuredHeight;
            }
            // MATCH_PARENT is measured with EXACTLY (1073741824) and WRAP_CONTENT with AT_MOST
            // (Integer.MIN_VALUE).
            coordinatorLayout.r(view, i, i2, View.MeasureSpec.makeMeasureSpec(totalScrollRange, i4 == -1 ? 1073741824 : Integer.MIN_VALUE));
            return true;
        }
        return false;
    }

    // Portion of the overlap to apply, scaled by how far the app bar has scrolled.
    public final int getOverlapOffset(View view) {
        float f = 0.0f;
        int i = 0;
        if (this.overlapHeight != 0) {
            if (view instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) view;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();
                SheetBehavior sheetBehavior = ((BehaviorLayoutParams) appBarLayout.getLayoutParams()).behavior;
                // y is read only from an AppBarLayout.BaseBehavior; any other behavior counts as
                // 0.
                int y = sheetBehavior instanceof AppBarLayout.BaseBehavior ? ((AppBarLayout.BaseBehavior) sheetBehavior).y() : 0;
                // The fraction is computed only when there is no down pre-scroll range, or when
                // the scroll range plus y exceeds it; otherwise f stays 0.
                if (downNestedPreScrollRange == 0 || totalScrollRange + y > downNestedPreScrollRange) {
                    int i2 = totalScrollRange - downNestedPreScrollRange;
                    if (i2 != 0) {
                        // For example, y = -50 with a scroll range of 200 and a pre-scroll range
                        // of 0 gives f = 1 + (-50 / 200) = 0.75. A zero difference leaves f at 0.
                        f = 1.0f + ((float) y / i2);
                    }
                }
            }
            int overlapHeight = this.overlapHeight;
            // f times overlapHeight is truncated to an int and passed to BubbleViews.clamp with
            // bounds 0 and overlapHeight; for example, f 0.75 and overlapHeight 40 give 30.
            i = BubbleViews.clamp((int) (f * overlapHeight), 0, overlapHeight);
        }
        return i;
    }
}
