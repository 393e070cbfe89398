package app.pelsaren;

import kotlin.math.MathKt;

/**
 * Number rounding; hands on to kotlin.math.
 */
public final class Numbers {
    private Numbers() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
