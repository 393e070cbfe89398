/*
 * Interpolator that eases out along the fifth-power curve (x - 1)^5 + 1; both kind branches
 * compute the same curve.
 */
package app.pelsaren;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int kind;

    public QuinticEaseOutInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float x) {
        switch (this.kind) {
            case 0:
                // E.g. x = 0 gives 0, x = 1 gives 1, and x = 0.5 gives 1 - 0.03125 = 0.96875.
                float x2 = x - 1.0f;
                return (x2 * x2 * x2 * x2 * x2) + 1.0f;
            default:
                float x3 = x - 1.0f;
                return (x3 * x3 * x3 * x3 * x3) + 1.0f;
        }
    }
}
