/*
 * Runs an indeterminate linear-indicator animation. An ObjectAnimator drives an animationFraction
 * property from 0 to 1 over 333 ms and repeats without end. reset paints every color slot with the
 * host's first color at the drawable's current alpha. startAnimator creates the animator once and
 * restarts it from a reset state, while cancelAnimator stops it.
 */
package app.pelsaren;

import android.animation.ObjectAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Arrays;
import gm.ClientConfigurator;

public final class LoadingAnimator extends IndicatorDrawableBase {
    public static final IndexedProperty ANIMATION_FRACTION = new IndexedProperty(13, Float.class, "animationFraction");
    public ObjectAnimator animator;
    public boolean needsReset;
    public final FastOutSlowInInterpolator queue;
    public final LinearIndicatorSpec host;
    public int state = 1;
    public float fraction;

    public LoadingAnimator(LinearIndicatorSpec host) {
        super(3);
        this.host = host;
        this.queue = new FastOutSlowInInterpolator();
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
        reset();
    }

    /**
     * Callback registration, unregistration and cancel requests do nothing here, so only
     * startAnimator and cancelAnimator control the animation.
     */
    @Override
    public final void registerCallback(DrawableTarget indicatorCallback) {
    }

    @Override
    public final void requestCancel() {
    }

    public final void reset() {
        this.needsReset = true;
        this.state = 1;
        // Every color slot gets the same value, the first host color with the drawable's alpha
        // applied, so the indicator restarts in a single color.
        Arrays.fill((int[]) this.colors, ClientConfigurator.applyAlpha(this.host.colors[0], ((AnimatedView) this.drawable).alpha));
    }

    @Override
    public final void startAnimator() {
        // Built once and reused on later starts, so the listener is attached only once however
        // often the animation restarts.
        if (this.animator == null) {
            ObjectAnimator dbAnswer = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0f, 1.0f);
            this.animator = dbAnswer;
            dbAnswer.setDuration(333L);
            // A null interpolator gives linear timing on ValueAnimator, and a repeat count of -1
            // is ValueAnimator.INFINITE.
            this.animator.setInterpolator(null);
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new AnimatorDispatchListener(8, this));
        }
        reset();
        this.animator.start();
    }

    @Override
    public final void unregisterCallback() {
    }
}
