/*
 * Static aliases over ObjectsCompat: two equality names and one varargs hash, each handing its
 * arguments on unchanged.
 */
package app.pelsaren;

import androidx.core.util.ObjectsCompat;

/**
 * androidx.core.util.ObjectsCompat equality and hashing under the app's names.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Nulls are tolerated: two nulls are equal, and null never equals a non-null value.
     */
    public static boolean areEqual(Object first, Object second) {
        return ObjectsCompat.equals(first, second);
    }

    public static boolean objectsEqual(Object first, Object second) {
        return ObjectsCompat.equals(first, second);
    }

    public static int hash(Object... values) {
        return ObjectsCompat.hash(values);
    }
}
