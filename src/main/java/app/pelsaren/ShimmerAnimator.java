package app.pelsaren;

import android.view.View;

/**
 * The current fraction (0-1) of a shimmer drawn by a view; refresh redraws that view.
 */
public final class ShimmerAnimator {
    public final View view;
    public float fraction;

    public ShimmerAnimator(View view) {
        this.view = view;
    }

    public final void refresh() {
        this.view.invalidate();
    }
}
