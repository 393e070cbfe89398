package app.pelsaren;

import kotlin.ranges.RangesKt;

/** Kotlin runtime helpers under the app's name; hand on to the Kotlin stdlib. */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
