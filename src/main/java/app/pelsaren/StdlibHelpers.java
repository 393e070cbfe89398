package app.pelsaren;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Kotlin stdlib helpers (kotlin.ResultKt, CollectionsKt, ArraysKt) under another name; failures are
 * the project's Result failures, as in ResultKt.
 */
public final class StdlibHelpers {
    private StdlibHelpers() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static List asList(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
