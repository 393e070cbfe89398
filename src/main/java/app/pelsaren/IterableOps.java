/*
 * Wraps Kotlin's Iterable contains check under an app-level name and adds no logic of its own.
 */
package app.pelsaren;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.contains (Iterable) under another name. */
public final class IterableOps {
    private IterableOps() {
    }

    /**
     * True when iterable holds an element equal to element.
     */
    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }
}
