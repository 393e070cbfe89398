/*
 * Animator update listener that applies each animated float to an end icon view: mode 0 scales the
 * icon equally on both axes, and any other mode sets its alpha.
 */
package app.pelsaren;

import android.animation.ValueAnimator;

public final class ViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ClearTextIconDelegate target;

    public ViewAnimationUpdater(ClearTextIconDelegate clearTextEndIconDelegate, int i) {
        this.mode = i;
        this.target = clearTextEndIconDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        EndIconDelegate endIconDelegate = this.target;
        switch (i) {
            case 0:
                // The animated value must be a Float; any other type throws ClassCastException, in
                // this branch and in the default branch.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                endIconDelegate.iconView.setScaleX(floatValue);
                endIconDelegate.iconView.setScaleY(floatValue);
                return;
            default:
                endIconDelegate.iconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
