/*
 * Offers Java callers Kotlin null and equality checks, lower bounds and clamps for long, float and
 * int, a coroutine launch and an until range; every method is one forwarding call.
 */
package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class KtUtils {
    private KtUtils() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Lower bound for longs: atLeast(-5, 0) gives 0.
     */
    public static long atLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static float coerceAtLeast(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    /**
     * Same clamp as coerceIn below: clampInt(300, 0, 255) gives 255, clampInt(-1, 0, 255) gives 0.
     */
    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * For longs: clampLong(250, 0, 100) gives 100; Kotlin throws IllegalArgumentException when min
     * exceeds max.
     */
    public static long clampLong(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Passes start and the defaults mask through to CoroutineBuilders.launch unchanged.
     */
    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    /** kotlin's `start until end`. */
    public static IndexRange until(int start, int end) {
        return IndexRange.until(start, end);
    }
}
