/*
 * Adapts a Runnable to a platform Transition listener and runs it when the transition ends. The
 * start, cancel, pause and resume callbacks do nothing.
 */
package app.pelsaren;

import android.transition.Transition;

/**
 * Platform transition listener: runs the fragment's completion task once the transition ends or
 * is cancelled.
 */
public final class TransitionEndListener implements Transition.TransitionListener {
    public final Runnable onTransitionFinished;

    public TransitionEndListener(Runnable onTransitionFinished) {
        this.onTransitionFinished = onTransitionFinished;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Runs on every end callback the transition delivers; nothing here guards against a second
        // run.
        this.onTransitionFinished.run();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
