/*
 * Static forwarders for Kotlin null and range checks, a coroutine cancellation check, gson type
 * helpers, a boxed division, a primitive-type guard and an index range builder. Several names lead
 * to the same underlying call, so callers may use whichever alias they hold. None of the members
 * keep state.
 */
package app.pelsaren;

import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.Type;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 * Also the gson type helpers ($Gson$Types) used by the reflective type classes.
 */
public final class Checks {
    /**
     * Static members only; the private constructor keeps the class from being instantiated.
     */
    private Checks() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * This and the next three methods run the same check as checkNotNullParameter, so a null value
     * fails the same way whichever of the five names is called.
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void requireParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParam(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * This and the next three methods run the same check as checkNotNullExpressionValue, so any of
     * the five names behaves the same way on null.
     */
    public static void checkExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * coerceIn throws IllegalArgumentException when min is greater than max; otherwise clamp(5f,
     * 0f, 3f) gives 3f and clamp(-1f, 0f, 3f) gives 0f.
     */
    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Raises only the lower bound: coerceAtLeast(-2, 0) gives 0, and coerceAtLeast(7, 0) gives 7.
     */
    public static long coerceAtLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static long atLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static void ensureActive(CoroutineScope scope) {
        // CoroutineScope.ensureActive(): throws the cancellation of the scope's job once it is cancelled.
        BaseTypeMarker job = scope.getCoroutineContext().evaluate(ContextKeys.JOB);
        // A context with no job element never counts as cancelled, so the method returns normally.
        if (job != null && !((JobSupport) job).isActive()) {
            throw ((JobSupport) job).getCancellationException();
        }
    }

    /**
     * gson's canonicalize turns generic types into gson's own implementations, so typesEqual can
     * compare them with equals.
     */
    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static String typeName(Type type) {
        return $Gson$Types.typeToString(type);
    }

    public static boolean typesEqual(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    /** The quotient, boxed for a nullable Long parameter. */
    public static Long divide(long dividend, long divisor) {
        // Java division truncates toward zero, so divide(7, 2) gives 2 and divide(-7, 2) gives -3.
        // A zero divisor throws ArithmeticException.
        return Long.valueOf(dividend / divisor);
    }

    /** Type arguments may not be primitive classes. */
    public static void checkNotPrimitive(Type type) {
        // Only Class objects are tested, so parameterized and wildcard types always pass, while
        // int.class throws.
        if ((type instanceof Class) && ((Class) type).isPrimitive()) {
            throw new IllegalArgumentException();
        }
    }

    /** kotlin's `start until end`. */
    public static IndexRange until(int start, int end) {
        return IndexRange.until(start, end);
    }
}
