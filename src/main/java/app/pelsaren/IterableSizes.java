package app.pelsaren;

import kotlin.collections.CollectionsKt;

/** collectionSizeOrDefault(10): the size of a collection, else 10. */
public final class IterableSizes {
    private IterableSizes() {
    }

    public static int collectionSize(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
