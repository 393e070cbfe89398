/*
 * Rounds float and double values to int by delegating straight to kotlin.math's roundToInt.
 */
package app.pelsaren;

import kotlin.math.MathKt;

/**
 * kotlin.math rounding under the app's name.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
