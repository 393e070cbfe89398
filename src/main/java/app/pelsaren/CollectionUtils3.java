package app.pelsaren;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.CollectionsKt under the names callers use. limit and getOrNull take the count or
 * index first.
 */
public final class CollectionUtils3 {
    private CollectionUtils3() {
    }

    public static List take(Iterable items, int n) {
        return CollectionsKt.take(items, n);
    }

    /** The last n items (takeLast), e.g. the most recent lines. */
    public static List limit(int n, List items) {
        return CollectionsKt.takeLast(items, n);
    }

    /**
     * front followed by back: the callers build a list from its end, e.g. plus(status, plus(tail,
     * plus(turn, messages))) is messages, turn, tail, status.
     */
    public static List plus(Collection back, Iterable front) {
        return CollectionsKt.plus(front, (Iterable) back);
    }

    public static List plus(Iterable back, Iterable front) {
        return CollectionsKt.plus(front, back);
    }

    /**
     * joinToString with Kotlin default-argument bits: 1 separator ", ", 2 prefix "", 4 postfix "",
     * 8 no limit, 16 truncated "...", 32 no transform.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, SingleArgCallback transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        Function1 mapper = transform == null ? null : transform::invoke;
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", mapper);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    /** A copy of the list, safe to read while the source changes afterwards. */
    public static List snapshot(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List Z1(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static ArrayList toMutableList(Collection items) {
        return new ArrayList(items);
    }

    public static Set toMutableSet(Iterable items) {
        return CollectionsKt.toMutableSet(items);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List sorted(Iterable items) {
        return CollectionsKt.sorted(items);
    }

    public static List distinct(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    public static Object firstOrNull(List items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static Object first(List items) {
        return CollectionsKt.first(items);
    }

    public static Object last(List items) {
        return CollectionsKt.last(items);
    }

    public static Object getOrNull(int index, List items) {
        return CollectionsKt.getOrNull(items, index);
    }

    public static boolean contains(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    public static boolean containsId(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    /** A random element (Collection.random): throws when the collection is empty. */
    public static Object randomElement(Collection items, BoundedRandom random) {
        if (items.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return CollectionsKt.elementAt(items, random.nextIntLimit(items.size()));
    }
}
