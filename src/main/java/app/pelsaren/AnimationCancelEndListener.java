/*
 * When an animator it listens to is cancelled, this calls end() on that same animator. Every other
 * callback keeps the empty defaults of AnimatorListenerAdapter.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCancelEndListener extends AnimatorListenerAdapter {
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        animator.end();
    }
}
