/*
 * Static wrappers that let Java code build a read-only list and make or check a Result that holds
 * a failure.
 */
package app.pelsaren;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Kotlin stdlib functions (listOf, Result failures) under another name.
 */
public final class CoreFunctions {
    private CoreFunctions() {
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /**
     * Throws the held exception when result is a failure; any other value returns quietly.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
