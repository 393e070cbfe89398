/*
 * Bridges an Android animation's lifecycle to the affection fragment: start and repeat events are
 * ignored, and only the end of an animation is passed on, as onAnimationFinished(true).
 */
package app.pelsaren;

import android.view.animation.Animation;

import com.lorlenix.pelsaren.ui.affection.AffectionFragment;

public final class AffectionAnimationListener implements Animation.AnimationListener {

    public final AffectionFragment fragment;

    public AffectionAnimationListener(AffectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.onAnimationFinished(true);
    }

}
