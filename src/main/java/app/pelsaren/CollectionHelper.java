package app.pelsaren;

import kotlin.collections.CollectionsKt;

/**
 * Collection helpers of the Kotlin standard library under the app's name.
 */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** The size of a collection, or 10 for an iterable of unknown size. */
    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
