/*
 * Serves two animation roles chosen by constructor. Mode 0 watches a ViewAnimator and sets its
 * state when an animation ends. Mode 1 gives a view a hardware layer for the run and restores its
 * alpha when done. The cancelled flag means a cancellation in mode 0, but in mode 1 it means this
 * listener switched the layer on.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final Object target;
    public final int mode;
    public ViewAnimatorListener(ViewAnimator animator) {
        this.mode = 0;
        this.cancelled = false;
        target = animator;
    }

    public ViewAnimatorListener(View view) {
        this.mode = 1;
        this.cancelled = false;
        this.target = view;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                View view = (View) this.target;
                WeakHashMap weakHashMap = ViewCompatCache.map;
                // Only an attached view with no layer (type 0) is switched to a hardware layer
                // (type 2), and the flag records this so the end can undo it.
                if (ViewCompatCache.isAttachedToWindow(view) && view.getLayerType() == 0) {
                    this.cancelled = true;
                    view.setLayerType(2, null);
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                // The flag is cleared before returning so the next run starts fresh. Android calls
                // onAnimationEnd after onAnimationCancel, so a cancelled run leaves the state
                // untouched.
                boolean wasCancelled = this.cancelled;
                this.cancelled = false;
                if (wasCancelled) {
                    return;
                }
                ViewAnimator viewAnimator = (ViewAnimator) obj;
                // An end value of 0 sets state 0 and applies it, while any other value sets state
                // 2 and redraws the view.
                if (((Float) viewAnimator.animator.getAnimatedValue()).floatValue() == 0.0f) {
                    viewAnimator.state = 0;
                    viewAnimator.applyState(0);
                    return;
                } else {
                    viewAnimator.state = 2;
                    viewAnimator.view.invalidate();
                    return;
                }
            default:
                View view = (View) obj;
                // Alpha is forced back to 1 whether or not the layer was changed. The layer is
                // reset to none only if onAnimationStart set it, and the flag is not cleared here.
                ViewTransformCompat.impl.setAlpha(view, 1.0f);
                if (this.cancelled) {
                    view.setLayerType(0, null);
                    return;
                }
                return;
        }
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
        int i = this.mode;
        switch (i) {
            case 0:
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
