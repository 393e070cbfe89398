/*
 * A stateless static facade: each member, whether long-named or short-named, calls one Kotlin
 * stdlib or coroutine builder member with its arguments unchanged. Several members are second or
 * third names for the same call. The one member with its own logic is z, which reduces two float
 * frames to mean differences in a single pass.
 */
package app.pelsaren;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.TextStreamsKt;
import kotlin.ranges.RangesKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /**
     * checkNotNullParameter, checkParameterNotNull and o all make the same Kotlin check, which
     * throws when value is null.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void o(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * areEqual and e are null-safe equality: two nulls are equal, and otherwise the first
     * argument's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean e(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * checkNotNullExpressionValue, checkExpressionNotNull and n all make the same check, naming
     * the expression in the failure message.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void n(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * l makes the same null check as this method.
     */
    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void l(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /**
     * throwUninitializedPropertyAccessException, throwUninitializedProperty and v0 all throw,
     * naming the property that was read before being set.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void v0(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Kotlin's compareValues orders null before any non-null value.
     */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static int compare(int x, int y) {
        return kotlin.jvm.internal.Intrinsics.compare(x, y);
    }

    /**
     * Each coerceIn overload clamps into min..max, as do x (long) and v (float). Example:
     * coerceIn(15, 0, 10) gives 10.
     */
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long x(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float v(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * s (long) and r (float) raise a value to at least min. Example: s(-3, 0) gives 0.
     */
    public static long coerceAtLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static long s(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static float r(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    /**
     * Returns the number of bytes copied; neither stream is closed here.
     */
    public static long copyTo(InputStream input, OutputStream output, int bufferSize) {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }

    /**
     * The trailing int is passed on unchanged to CoroutineBuilders.launch together with the other
     * arguments.
     */
    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static ContextCoroutineScope createScope(Operator context) {
        return CoroutineBuilders.scope(context);
    }

    public static Object withContext(Operator context, TwoArgFunction block, Continuation continuation) {
        return CoroutineBuilders.withContext(context, block, continuation);
    }

    /**
     * Compares two motion frames of equal length. A 768-value frame is read as a 16x16 grid of
     * RGB cells; the centre is the inner 8x8 cells (other lengths: the middle half of the values).
     * With detectSceneChange, a mean difference of at least 0.25 counts as a scene cut.
     */
    public static DiffMetrics z(float[] previous, float[] current, boolean detectSceneChange) {
        // Only the shorter length is compared; extra values in the longer frame are ignored.
        int n = Math.min(previous.length, current.length);
        float total = 0.0f;
        float centerTotal = 0.0f;
        int centerCount = 0;
        for (int i = 0; i < n; i++) {
            float d = Math.abs(current[i] - previous[i]);
            total += d;
            boolean center;
            // Each RGB cell uses three values. Example: i=215 is cell 71, row 4, col 7, so it is
            // centre; i=200 is cell 66, row 4, col 2, so it is not. The 64 centre cells give 192
            // values.
            if (n == 768) {
                int cell = i / 3;
                int row = cell / 16;
                int col = cell % 16;
                center = row >= 4 && row < 12 && col >= 4 && col < 12;
            } else {
                // Example: n=100 counts indices 25 to 74 as centre, which is 50 values. For any n
                // of at least 1 this range holds at least one index.
                center = i >= n / 4 && i < n - n / 4;
            }
            if (center) {
                centerTotal += d;
                centerCount++;
            }
        }
        // An empty frame gives a mean of 0 rather than dividing by zero.
        float mean = n == 0 ? 0.0f : total / n;
        // centerCount is zero only when n is 0, so this fallback then yields 0.
        float centerMean = centerCount == 0 ? mean : centerTotal / centerCount;
        // Example: a previous frame of all 0 and a current frame of all 0.5 give a mean of 0.5,
        // which is a scene cut when detection is on.
        return new DiffMetrics(mean, centerMean, detectSceneChange && mean >= 0.25f);
    }
}
