/*
 * Static pass-throughs to Kotlin's CollectionsKt. joinToString rebuilds its defaulted arguments
 * from Kotlin's default-argument mask; the other methods forward unchanged and return the lists or
 * sets CollectionsKt builds.
 */
package app.pelsaren;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** kotlin.collections.CollectionsKt members under the names and default-argument forms callers use. */
public final class CollectionExtensions {
    private CollectionExtensions() {
    }

    /** joinToString with Kotlin's default mask: bit 0 separator, 1 prefix, 2 postfix, 5 transform. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Object transform, int defaults) {
        // Limit -1 and truncated "..." always keep their defaults. A set bit overrides the passed
        // value: defaults 33 over [1, 2], with prefix and postfix "", gives "1, 2" whatever
        // separator and transform were passed. Without bit 32, transform must be a Function1.
        return CollectionsKt.joinToString(items,
                (defaults & 1) != 0 ? ", " : separator,
                (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix,
                -1, "...",
                (defaults & 32) != 0 ? null : (Function1) transform);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List sorted(Iterable items) {
        return CollectionsKt.sorted(items);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static Set toMutableSet(Iterable items) {
        return CollectionsKt.toMutableSet(items);
    }
}
