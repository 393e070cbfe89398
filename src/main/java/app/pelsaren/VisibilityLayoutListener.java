/*
 * Layout-change listener that calls onViewVisible with the watched view after each layout change
 * while that view is visible.
 */
package app.pelsaren;

import android.view.View;

public final class VisibilityLayoutListener implements View.OnLayoutChangeListener {
    public final VisibilityListener listener;
    public final View view;

    public VisibilityLayoutListener(VisibilityListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 0 is View.VISIBLE. The stored view is checked, not the v argument, and the callback
        // fires again on every layout pass while the view stays visible.
        if (view.getVisibility() == 0) {
            listener.onViewVisible(view);
        }
    }
}
