package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for {@link LinearIndeterminateAnimator}: kind 0 advances the
 * owner's cycle index on each repeat, kind 1 calls {@code cancelAnimator()} on
 * end and notifies the callback.
 */
public final class FrameAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final LinearIndeterminateAnimator owner;

    public FrameAnimationListener(LinearIndeterminateAnimator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 1:
                super.onAnimationEnd(animator);
                // The owner is cancelled before the callback runs, so the callback sees the
                // animation already stopped.
                owner.cancelAnimator();
            DrawableTarget target = owner.callback;
                // The callback is optional and skipped when null; owner.drawable must be an
                // AnimatedView or the cast throws.
                if (target != null) {
                    target.onDrawableLoaded((AnimatedView) owner.drawable);
                }
                break;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override public void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 0:
                super.onAnimationRepeat(animator);
                // Wraps around, e.g. with 3 items index 2 becomes 0; spec.colors must be non-empty,
                // as a zero length divides by zero.
                owner.colorIndex = (owner.colorIndex + 1) % owner.spec.colors.length;
                owner.needsUpdate = true;
                break;
            default:
                super.onAnimationRepeat(animator);
        }
    }
}
