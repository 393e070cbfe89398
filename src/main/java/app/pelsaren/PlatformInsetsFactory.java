/*
 * Turns four edge sizes, given left, top, right, bottom, into an immutable platform Insets value
 * through Insets.of.
 */
package app.pelsaren;

import android.graphics.Insets;

/**
 * Builds platform android.graphics.Insets.
 */
public final class PlatformInsetsFactory {
    private PlatformInsetsFactory() {
    }

    public static Insets create(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
