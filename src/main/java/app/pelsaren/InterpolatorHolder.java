/*
 * Picks an animation backend once, at construction: API 30 and above get a platform backend built
 * through InsetsCompatHelper, and older versions get a legacy backend given the same three
 * arguments.
 */
package app.pelsaren;

import android.os.Build;
import android.view.animation.Interpolator;

public final class InterpolatorHolder {

    public AnimationBackend backend;

    public InterpolatorHolder(int i2, Interpolator interpolator, long j) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.backend = new PlatformAnimationBackend(InsetsCompatHelper.createAnimation(i2, interpolator, j));
        } else {
            this.backend = new LegacyAnimationBackend(i2, interpolator, j);
        }
    }
}
