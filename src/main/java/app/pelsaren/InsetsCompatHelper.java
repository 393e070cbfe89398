/*
 * Static pass-throughs to the platform window-insets APIs: they switch light status and navigation
 * bar appearance, set the transient-bars behavior, and build insets animations, bounds and builder
 * entries. Each method forwards its arguments unchanged and keeps no state, so callers choose the
 * order and the targets.
 */
package app.pelsaren;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class InsetsCompatHelper {
    /**
     * Mask 16 is APPEARANCE_LIGHT_NAVIGATION_BARS; a value of 0 clears only that bit and leaves
     * the other appearance flags untouched.
     */
    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static WindowInsetsAnimation createAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static void noOp() {
    }

    public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    /**
     * Value and mask both 8 (APPEARANCE_LIGHT_STATUS_BARS) turn on dark status bar icons without
     * touching the other flags.
     */
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    /**
     * Value 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE: after a swipe, hidden bars reappear only
     * for a while.
     */
    public static void setTransientBarsBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
