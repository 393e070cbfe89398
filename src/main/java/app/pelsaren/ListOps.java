package app.pelsaren;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections list operations (toList, plus) under the app's name.
 */
public final class ListOps {
    private ListOps() {
    }

    public static List copyOf(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List plus(Iterable items, Collection more) {
        return CollectionsKt.plus(items, (Iterable) more);
    }
}
