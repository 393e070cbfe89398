package app.pelsaren;

import kotlin.collections.CollectionsKt;

/**
 * Starting capacity for a list built from the items: the size of a collection, else 10
 * (CollectionsKt.collectionSizeOrDefault).
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
