package app.pelsaren;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt under its shrunk name: I1 first, K1 getOrNull, O1 last, W1
 * take, Z1 sorted.
 */
public final class fv {
    private fv() {
    }

    public static Object I1(List list) {
        return CollectionsKt.first(list);
    }

    public static Object K1(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static Object O1(List list) {
        return CollectionsKt.last(list);
    }

    public static List W1(Iterable iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    public static List Z1(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    /** sorted (a second shrunk name of it). */
    public static List U1(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    /** sortedWith */
    public static List V1(Iterable iterable, java.util.Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** contains */
    public static boolean D1(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }

    public static List E1(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** joinToString; mask bit 0 leaves the separator at its default ", ", bit 5 the transform. */
    public static String N1(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, SingleArgCallback transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform == null ? null : (kotlin.jvm.functions.Function1<Object, CharSequence>) item -> (CharSequence) transform.invoke(item));
    }
}
