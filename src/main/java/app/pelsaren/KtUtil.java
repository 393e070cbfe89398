/*
 * Offers Java callers Kotlin equality, null and lateinit checks and int and float clamps, each one
 * forwarding call, plus an until range from IndexRange.
 */
package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and range helpers (kotlin.ranges.RangesKt)
 * under another name.
 */
public final class KtUtil {
    private KtUtil() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Clamps into min..max: coerceIn(12, 0, 10) gives 10; min above max makes Kotlin throw
     * IllegalArgumentException.
     */
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Raises value to at least min: coerceAtLeast(-3, 0) gives 0, coerceAtLeast(7, 0) stays 7.
     */
    public static int coerceAtLeast(int value, int min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    /** kotlin's `start until end`. */
    public static IndexRange until(int start, int end) {
        return IndexRange.until(start, end);
    }
}
