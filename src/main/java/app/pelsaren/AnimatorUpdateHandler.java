package app.pelsaren;

import android.animation.ValueAnimator;

/**
 * Fades the exposed-dropdown end icon: each frame's value is the icon's alpha.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ExposedDropdownEndIconDelegate delegate;

    public AnimatorUpdateHandler(int kind, ExposedDropdownEndIconDelegate delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.delegate.endIconView.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
    }
}
