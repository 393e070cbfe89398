package app.pelsaren;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * Adds every element of a source to a target collection (source first, like
 * CollectionUtils2.addAllTo); hands on to kotlin.collections.CollectionsKt.addAll.
 */
public final class MutableCollectionUtils {
    private MutableCollectionUtils() {
    }

    public static boolean addAll(Iterable elements, Collection target) {
        return CollectionsKt.addAll(target, elements);
    }
}
