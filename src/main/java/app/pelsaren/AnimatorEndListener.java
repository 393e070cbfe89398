package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps a transition's animator in its current list while it runs and removes it from the running
 * map when it ends.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final SceneTransition transition;
    public final pd running;

    public AnimatorEndListener(SceneTransition transition, pd running) {
        this.transition = transition;
        this.running = running;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.transition.pendingAnimators.add(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.running.remove(animation);
        this.transition.pendingAnimators.remove(animation);
    }
}
