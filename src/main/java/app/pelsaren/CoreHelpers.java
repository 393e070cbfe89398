/*
 * Java-side entry points to Kotlin null and equality checks, Result failures, string truncation
 * and coroutine launch; each call only delegates, so behaviour and thrown exceptions are those of
 * the target.
 */
package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Kotlin runtime helpers (kotlin.jvm.internal.Intrinsics, kotlin.ResultKt, StringsKt.take and
 * BuildersKt.launch) under another name; each member hands on to the real one.
 */
public final class CoreHelpers {
    private CoreHelpers() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static Object failureOf(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The first maxLength characters of value; null stays null. */
    public static String limitLength(int maxLength, String value) {
        // A maxLength at or above the string's length returns the whole string, e.g.
        // limitLength(10, "abc") gives "abc"; a negative maxLength makes take throw
        // IllegalArgumentException.
        return value == null ? null : StringsKt.take(value, maxLength);
    }

    /**
     * A null context or a start of 0 is treated like the matching mask bit, e.g. launch(scope,
     * null, 0, block, 0) runs in the scope's context in default mode.
     */
    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int mask) {
        return CoroutineBuilders.launch(scope, context, start, block, mask);
    }
}
