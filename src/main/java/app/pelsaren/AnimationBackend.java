package app.pelsaren;

import android.view.animation.Interpolator;

/**
 * How an insets animation is run: on API 30+ by the platform's WindowInsetsAnimation, below that
 * by the app itself. Holds the animation's type mask, interpolator and duration.
 */
public abstract class AnimationBackend {
    public final int typeMask;
    public final Interpolator interpolator;
    public final long durationMillis;

    public AnimationBackend(int typeMask, Interpolator interpolator, long durationMillis) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }
}
