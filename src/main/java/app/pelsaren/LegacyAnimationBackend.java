package app.pelsaren;

import android.view.animation.Interpolator;

/**
 * Insets animation run by the app itself, below API 30.
 */
public final class LegacyAnimationBackend extends AnimationBackend {
    public LegacyAnimationBackend(int typeMask, Interpolator interpolator, long durationMillis) {
        super(typeMask, interpolator, durationMillis);
    }
}
