/*
 * Wraps a platform insets animation so the shared backend reads its type mask, interpolator and
 * duration, while the wrapped animation stays reachable through its field.
 */
package app.pelsaren;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Insets animation run by the platform's WindowInsetsAnimation (API 30+).
 */
public final class PlatformAnimationBackend extends AnimationBackend {
    public final WindowInsetsAnimation animation;

    public PlatformAnimationBackend(WindowInsetsAnimation animation) {
        super(animation.getTypeMask(), (Interpolator) animation.getInterpolator(), animation.getDurationMillis());
        this.animation = animation;
    }
}
