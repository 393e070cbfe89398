/*
 * Declares nested scrolling callbacks, each with a trailing type argument; onNestedPreScroll
 * writes used distance into consumed.
 */
package app.pelsaren;

import android.view.View;

public interface NestedScrollHandler {
    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int type);

    void onStopNestedScroll(View target, int type);
}
