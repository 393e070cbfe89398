/*
 * Static forwarders with no state of their own: throwOnFailure hands a result value to ResultKt's
 * check, and listOf turns its varargs into a list.
 */
package app.pelsaren;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Stdlib helpers (kotlin.ResultKt, kotlin.collections.CollectionsKt) under another name.
 */
public final class Stdlib {
    private Stdlib() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
