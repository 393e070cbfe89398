package app.pelsaren;

import com.lorlenix.pelsaren.ui.affection.AffectionFragment;

/**
 * Posted to the affection page's view when it enters without an animation (kind 0): runs the
 * same follow-up as the end of the enter animation.
 */
public final class AffectionPostTask implements Runnable {
    public final AffectionFragment fragment;
    public final int kind;

    public AffectionPostTask(AffectionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.onAnimationFinished(true);
    }
}
