package app.pelsaren;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt under its shrunk name: x1 collectionSizeOrDefault(10).
 */
public final class bv {
    private bv() {
    }

    public static int x1(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
