/*
 * Passes an Animator's start or end to the AnimatedView's registered DrawableTarget callbacks,
 * with the mode fixed at construction choosing the event. In mode 1, the end first applies the
 * view's end state and then reports the drawable as loaded to each callback. In mode 0, the start
 * reports it as cleared. Every other combination only runs the adapter's default handling.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorEndStartListener extends AnimatorListenerAdapter {
    public final int mode;
    public final AnimatedView transition;

    public AnimatorEndStartListener(AnimatedView drawable, int mode) {
        this.mode = mode;
        this.transition = drawable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                super.onAnimationEnd(animator);
                AnimatedView.applyEndState(this.transition);
                ArrayList arrayList = this.transition.animationCallbacks;
                // Callbacks are skipped when the list was never created or ignoreCallbacks is set,
                // but the end state above has already been applied by then.
                if (arrayList != null && !this.transition.ignoreCallbacks) {
                    for (DrawableTarget callback : (ArrayList<DrawableTarget>) arrayList) {
                        callback.onDrawableLoaded(this.transition);
                    }
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                AnimatedView drawable = this.transition;
                ArrayList arrayList = drawable.animationCallbacks;
                if (arrayList != null && !drawable.ignoreCallbacks) {
                    for (DrawableTarget callback : (ArrayList<DrawableTarget>) arrayList) {
                        callback.onDrawableCleared(drawable);
                    }
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
