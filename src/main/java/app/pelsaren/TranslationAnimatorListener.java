package app.pelsaren;

import android.animation.ValueAnimator;

/**
 * Animator listener that sets the owner's view translation Y to the animated value.
 */
public final class TranslationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlidingPanel owner;

    /**
     * @param owner panel whose view is moved.
     */
    public TranslationAnimatorListener(SlidingPanel owner, int unused) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int intValue = ((Integer) animation.getAnimatedValue()).intValue();
        SlidingPanelCompanion companion = SlidingPanel.Companion;
        this.owner.panelView.setTranslationY(intValue);
    }
}
