/*
 * Animator listener that shows or hides the owner's end icon: kind 0 makes it visible when an
 * animation starts, and kind 1 hides it when one ends.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter
{
    public final int kind;
    public final ClearTextIconDelegate owner;
    
    public VisibilityAnimatorListener(final ClearTextIconDelegate owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Other kinds, including 0, fall through to the empty AnimatorListenerAdapter default.
        switch (this.kind) {
            default: {
                super.onAnimationEnd(animator);
                return;
            }
            case 1: {
                this.owner.iconLayout.setEndIconVisible(false);
                return;
            }
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        // For kind 1 and any other kind, starting changes nothing here.
        switch (this.kind) {
            default: {
                super.onAnimationStart(animator);
                return;
            }
            case 0: {
                this.owner.iconLayout.setEndIconVisible(true);
                return;
            }
        }
    }
}
