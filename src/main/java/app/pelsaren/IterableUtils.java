/*
 * Static wrappers over Kotlin collection helpers: size with fallback 10, conversion to a Set, and
 * the first list element.
 */
package app.pelsaren;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt under another name (as CollectionUtils).
 */
public final class IterableUtils {
    private IterableUtils() {
    }

    /**
     * A Collection gives its size; any other Iterable gives 10.
     */
    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    /**
     * Throws when items is empty.
     */
    public static Object firstItem(List items) {
        return CollectionsKt.first(items);
    }
}
