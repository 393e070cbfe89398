package app.pelsaren;

import android.view.View;

/**
 * View helpers for transitions before API 29.
 */
public class xv2 extends ViewAlphaCompat {
    /** Places the view at the given edges without a layout pass. */
    public void G(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
