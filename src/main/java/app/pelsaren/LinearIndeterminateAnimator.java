/*
 * Animates an indeterminate linear progress indicator by moving animationFraction from 0 to 1 in
 * 1800 ms, looping without end. startAnimator lazily builds two animators on that property, a
 * repeating one and a one-shot one for finishing, resets the colors and starts the loop.
 * requestCancel stops the loop and lets the one-shot animator carry the fraction from where it is
 * to 1. The drawable and colors fields come from IndicatorDrawableBase, and colors is used as an
 * int array with at least two entries.
 */
package app.pelsaren;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.lorlenix.pelsaren.R;

public final class LinearIndeterminateAnimator extends IndicatorDrawableBase {
    public static final int[] lineDurations = {1267, 1000, 333, 0};
    public static final int[] lineOffsets = {533, 567, 850, 750};

    public final Interpolator[] interpolators;

    public final LinearIndicatorSpec spec;

    public ObjectAnimator animator;

    public ObjectAnimator completeEndAnimator;

    /**
     * Current position within a cycle, from 0 to 1, written by both animators through
     * animationFractionProperty.
     */
    public float animationFraction;

    public boolean needsUpdate;

    /**
     * Set by registerCallback and cleared by unregisterCallback.
     */
    public DrawableTarget callback = null;

    public int colorIndex = 0;

    public static final IndexedProperty animationFractionProperty = new IndexedProperty(14, Float.class, "animationFraction");

    public LinearIndeterminateAnimator(Context context, LinearIndicatorSpec spec) {
        super(2);
        this.spec = spec;
        this.interpolators = new Interpolator[]{
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override
    public final void cancelAnimator() {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public final void invalidateState() {
        resetColors();
    }

    @Override
    public final void registerCallback(DrawableTarget callback) {
        this.callback = callback;
    }

    // Plays the rest of the current cycle once instead of repeating.
    @Override
    public final void requestCancel() {
        ObjectAnimator objectAnimator = this.completeEndAnimator;
        // A null end animator means startAnimator never ran, and a running one means a finish is
        // already under way, so repeat calls do nothing.
        if (objectAnimator == null || objectAnimator.isRunning()) {
            return;
        }
        cancelAnimator();
        // The loop is cancelled either way, but the finishing pass runs only while the drawable is
        // visible.
        if (((AnimatedView) this.drawable).isVisible()) {
            this.completeEndAnimator.setFloatValues(this.animationFraction, 1.0f);
            // Keeps the same speed as a full cycle: at fraction 0.25 the remaining 0.75 takes 0.75
            // × 1800 = 1350 ms.
            this.completeEndAnimator.setDuration((long) ((1.0f - this.animationFraction) * 1800.0f));
            this.completeEndAnimator.start();
        }
    }

    public final void resetColors() {
        this.colorIndex = 0;
        // Both color slots get the first spec color with the drawable's current alpha applied.
        int color = ColorHelper.withAlpha(this.spec.colors[0], ((AnimatedView) this.drawable).alpha);
        int[] colors = (int[]) this.colors;
        colors[0] = color;
        colors[1] = color;
    }

    @Override
    public final void unregisterCallback() {
        this.callback = null;
    }

    @Override
    public final void startAnimator() {
        // Animators are built once and reused on later starts.
        if (this.animator == null) {
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this, animationFractionProperty, 0.0f, 1.0f);
            this.animator = objectAnimatorOfFloat;
            objectAnimatorOfFloat.setDuration(1800L);
            // A null interpolator gives linear timing, so the fraction tracks elapsed time
            // directly.
            this.animator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the loop runs until it is cancelled.
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new FrameAnimationListener(this, 0));
        }
        if (this.completeEndAnimator == null) {
            // Only the end value is given here; requestCancel sets the start to the current
            // fraction before each run.
            ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(this, animationFractionProperty, 1.0f);
            this.completeEndAnimator = objectAnimatorOfFloat2;
            objectAnimatorOfFloat2.setDuration(1800L);
            this.completeEndAnimator.setInterpolator(null);
            this.completeEndAnimator.addListener(new FrameAnimationListener(this, 1));
        }
        resetColors();
        this.animator.start();
    }
}
