/*
 * Animator listener that clears the overlay service's animator reference when an animation stops,
 * then runs an optional end action. Both kinds behave the same. Animator.cancel calls
 * onAnimationCancel and then onAnimationEnd, so onEnd also runs after a cancel, with the reference
 * already cleared.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final Finishable onEnd;
    public final CompanionOverlayService service;

    public OverlayAnimatorListener(CompanionOverlayService service, Finishable onEnd, int kind) {
        super();
        this.kind = kind;
        this.service = service;
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel only drops the reference and leaves the end action to onAnimationEnd.
        int kind = this.kind;
        CompanionOverlayService service = this.service;
        switch (kind) {
            case 0:
                Checks.checkParameterNotNull(animator, "animation");
                service.animator = null;
                break;
            default:
                Checks.checkParameterNotNull(animator, "animation");
                service.animator = null;
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        Finishable onEnd = this.onEnd;
        CompanionOverlayService service = this.service;
        switch (kind) {
            case 0:
                Checks.checkParameterNotNull(animator, "animation");
                service.animator = null;
                // onEnd is optional; when it is null, only the reference is cleared.
                if (onEnd != null) {
                    onEnd.invoke();
                }
                break;
            default:
                Checks.checkParameterNotNull(animator, "animation");
                service.animator = null;
                if (onEnd != null) {
                    onEnd.invoke();
                }
                break;
        }
    }
}
