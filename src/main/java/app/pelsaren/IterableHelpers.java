package app.pelsaren;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt under another name (as CollectionUtils).
 */
public final class IterableHelpers {
    private IterableHelpers() {
    }

    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    /** joinToString with Kotlin default-argument bits, as CollectionUtils3.joinToString. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, SingleArgCallback transform, int defaults) {
        return CollectionUtils3.joinToString(items, separator, prefix, postfix, transform, defaults);
    }
}
