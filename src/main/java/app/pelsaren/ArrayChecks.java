package app.pelsaren;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections array range checks under the app's name.
 */
public class ArrayChecks {
    /** copyOfRange's check that the end index is within the array size. */
    public static void checkRangeEnd(int toIndex, int size) {
        ArraysKt.copyOfRangeToIndexCheck(toIndex, size);
    }
}
