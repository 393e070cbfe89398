package app.pelsaren;

import android.view.View;

/**
 * View helpers for transitions from API 29, where the platform sets all four edges at once.
 */
public final class yv2 extends xv2 {
    @Override
    public void G(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
