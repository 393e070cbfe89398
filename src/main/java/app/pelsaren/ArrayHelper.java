package app.pelsaren;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

/**
 * Array helpers of the Kotlin standard library under the app's name.
 */
public final class ArrayHelper {
    private ArrayHelper() {
    }

    /** The non-null elements in order (Kotlin's filterNotNull, which builds an ArrayList). */
    public static ArrayList toList(Object[] array) {
        return (ArrayList) ArraysKt.filterNotNull(array);
    }
}
