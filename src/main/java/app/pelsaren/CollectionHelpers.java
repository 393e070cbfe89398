/*
 * Static pass-throughs to Kotlin's CollectionsKt and SetsKt, plus a hand-written binary search
 * over a long array. Most methods forward unchanged. addAll takes its arguments in the opposite
 * order to CollectionsKt.addAll. sortWith and sortedWith both return a new sorted list.
 * binarySearch encodes a missing key as the complement of its insertion point.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * kotlin.collections.CollectionsKt (with SetsKt.setOf) under the names callers use; addAll takes the
 * elements first.
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Set setOf(Object element) {
        return SetsKt.setOf(element);
    }

    public static List plus(Iterable items, Iterable other) {
        return CollectionsKt.plus(items, other);
    }

    public static List plus(Collection items, Iterable other) {
        return CollectionsKt.plus(items, other);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static Object first(List items) {
        return CollectionsKt.first(items);
    }

    public static Object firstOrNull(List items) {
        return CollectionsKt.firstOrNull(items);
    }

    /**
     * The order is swapped relative to CollectionsKt.addAll; returns true when the target changed.
     */
    public static boolean addAll(Iterable elements, Collection target) {
        return CollectionsKt.addAll(target, elements);
    }

    /**
     * Leaves items untouched and returns a sorted copy, exactly as sortedWith does.
     */
    public static List sortWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static boolean containsItem(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    /**
     * Binary search over the first size keys, which are sorted ascending. Returns the index of the
     * key, or the bitwise complement of the index where it would be inserted.
     */
    public static int binarySearch(long[] keys, int size, long key) {
        int low = 0;
        // Only indices below size are searched. Size 0 makes high -1, skips the loop and returns
        // ~0 = -1.
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int.
            int mid = (low + high) >>> 1;
            long midKey = keys[mid];
            if (midKey < key) {
                low = mid + 1;
            } else if (midKey > key) {
                high = mid - 1;
            } else {
                // With duplicate keys, any one matching index may come back.
                return mid;
            }
        }
        // Example: keys {10, 20, 30}, size 3, key 25. Mid 1 (20) moves low to 2, then mid 2 (30)
        // moves high to 1. The method returns ~2 = -3, and ~(-3) = 2 is where 25 belongs.
        return ~low;
    }
}
