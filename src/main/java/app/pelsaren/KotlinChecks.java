package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class KotlinChecks {
    private KotlinChecks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
