/*
 * Pairs of members here call the same Intrinsics method, so checkParameter behaves like
 * checkNotNullParameter and checkExpression like checkNotNullExpressionValue.
 */
package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // Throws NullPointerException naming expression when value is null.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe equality: two nulls are equal; otherwise first.equals(second) decides.
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        // Always throws; meant for a lateinit property read before it was assigned.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
