/*
 * Passes an element array to SetsKt.setOf and returns the set it builds.
 */
package app.pelsaren;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Hands on to kotlin.collections.SetsKt.setOf.
 */
public final class SetHelpers {
    private SetHelpers() {
    }

    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
