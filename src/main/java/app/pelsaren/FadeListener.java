/*
 * Animator listener that runs the Finishable callback when an animation ends normally, but only if
 * the CardRevealHelper target is not revealing at that moment. The only constructor sets mode to
 * 1, so a cancel is recorded and the end handler then skips the callback.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int mode;
    /**
     * Set by onAnimationCancel. Android calls onAnimationEnd after a cancel too, so this flag is
     * what keeps a cancelled animation from running the callback.
     */
    public boolean cancelled;

    public final Object callback;

    public FadeListener(CardRevealHelper target, Finishable callback) {
        this.mode = 1;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0: if (cancelled) ((View) target).setVisibility(View.VISIBLE); break;
            default: super.onAnimationStart(animation); break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: if (!cancelled) ((View) target).setVisibility(View.INVISIBLE); break;
            default:
                d10.o(animation, "animation");
                if (!cancelled && !(((CardRevealHelper) target).revealing)) {
                    ((Finishable) callback).invoke();
                }
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1:
                d10.o(animation, "animation");
                cancelled = true;
                break;
            default: super.onAnimationCancel(animation); break;
        }
    }
}
