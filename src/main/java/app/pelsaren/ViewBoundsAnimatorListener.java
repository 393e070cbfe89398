/*
 * Animator listener holding a ViewBounds given at construction; its event callbacks are those of
 * AnimatorListenerAdapter.
 */
package app.pelsaren;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private ViewBounds mViewBounds;

    public ViewBoundsAnimatorListener(ViewBounds mViewBounds) {
        this.mViewBounds = mViewBounds;
    }
}
