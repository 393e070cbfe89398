/*
 * Gives Java callers a list view backed by an array and a concatenation of two byte arrays.
 */
package app.pelsaren;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Hands on to kotlin.collections.ArraysKt (asList, plus).
 */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    public static List asList(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    /**
     * Returns a new array with first's bytes, then second's, so 2 and 3 bytes give length 5.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }
}
