/*
 * Static helpers that forward each nested-scroll event to the matching callback on a ViewParent.
 * They pass the arguments unchanged and return the parent's answer where there is one.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewParent;

public abstract class NestedScrollCompat {

    /**
     * Returns whether the parent takes part in a nested scroll along the given axes. The other
     * callbacks only reach a parent that returned true here.
     */
    public static boolean startNestedScroll (ViewParent viewParent, View child, View target, int axes) {
        return viewParent.onStartNestedScroll(child, target, axes);
    }

    public static void nestedScrollAccepted(ViewParent viewParent, View child, View target, int axes) {
        viewParent.onNestedScrollAccepted(child, target, axes);
    }

    public static void stopNestedScroll(ViewParent viewParent, View target) {
        viewParent.onStopNestedScroll(target);
    }

    public static void nestedScroll(ViewParent viewParent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        viewParent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static void nestedPreScroll(ViewParent viewParent, View target, int dx, int dy, int[] consumed) {
        // The parent writes into consumed the part of dx and dy it used up, before the child
        // scrolls by the rest.
        viewParent.onNestedPreScroll(target, dx, dy, consumed);
    }

    /**
     * consumed tells the parent whether the child has already used the fling.
     */
    public static boolean nestedFling(ViewParent viewParent, View target, float velocityX, float velocityY, boolean consumed) {
        return viewParent.onNestedFling(target, velocityX, velocityY, consumed);
    }

    public static boolean nestedPreFling(ViewParent viewParent, View target, float velocityX, float velocityY) {
        return viewParent.onNestedPreFling(target, velocityX, velocityY);
    }

}
