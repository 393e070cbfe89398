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
}
