package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/* kotlin.jvm.internal.Intrinsics / kotlin.ranges.RangesKt under the name callers use; each member hands on. */
public final class StdFunctions {
    private StdFunctions() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
