package app.pelsaren;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.CollectionsKt members under the names and default-argument forms callers use.
 */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /**
     * joinToString with Kotlin's default mask: bit 0 separator, 1 prefix, 2 postfix, 5 transform
     * (limit and truncated always keep their defaults).
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Object transform, int defaults) {
        return kotlin.collections.CollectionsKt.joinToString(items,
                (defaults & 1) != 0 ? ", " : separator,
                (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix,
                -1, "...",
                (defaults & 32) != 0 ? null : (Function1) transform);
    }

    /** elementAt: the item at index. */
    public static Object G1(List items, int index) {
        return kotlin.collections.CollectionsKt.elementAt(items, index);
    }

    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static List distinct(Iterable items) {
        return kotlin.collections.CollectionsKt.distinct(items);
    }

    public static List plus(Iterable items, Collection elements) {
        return kotlin.collections.CollectionsKt.plus(items, (Iterable) elements);
    }

    /** contains: whether the items hold the element. */
    public static boolean contains(Iterable items, Object element) {
        return kotlin.collections.CollectionsKt.contains(items, element);
    }
}
