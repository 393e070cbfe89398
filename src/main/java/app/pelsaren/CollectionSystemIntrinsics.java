package app.pelsaren;

import kotlin.collections.CollectionsKt;

/**
 * Collection size hint (10 when the iterable is not a collection); hands on to Kotlin's
 * collectionSizeOrDefault.
 */
public final class CollectionSystemIntrinsics {
    private CollectionSystemIntrinsics() {
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
