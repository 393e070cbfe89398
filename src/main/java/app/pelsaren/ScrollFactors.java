package app.pelsaren;

import android.view.ViewConfiguration;

/**
 * Static accessors for the scaled scroll factors of a view configuration.
 */
public abstract class ScrollFactors {

    /**
     * ViewConfiguration added these scaled getters in API 26, so callers must gate on that level.
     */
    public static float horizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float verticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }
}
