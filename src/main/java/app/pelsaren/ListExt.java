/*
 * Static pass-throughs from Java to Kotlin list extension functions; they hold no state, so calls
 * may come in any order.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/* kotlin.collections.CollectionsKt under the name callers use; getOrNull takes the index first. */
public final class ListExt {
    private ListExt() {
    }

    /**
     * An index past the end or below zero yields null instead of throwing, e.g. index 3 of a
     * three-element list gives null.
     */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static List plus(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static List sorted(Iterable items) {
        return CollectionsKt.sorted(items);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }
}
