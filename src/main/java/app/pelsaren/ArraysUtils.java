package app.pelsaren;

import java.io.Closeable;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;

/**
 * Small stdlib helpers (kotlin.io.CloseableKt.closeFinally, ArraysKt.asList, SetsKt.setOf) under
 * another name. Not final: path makers extend it and override buildPath.
 */
public class ArraysUtils {
    /** Closes the resource after a use block; a close failure is added to the block's failure. */
    public static void closeWith(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static List listOf(Object... elements) {
        return ArraysKt.asList(elements);
    }

    public static Set setOf(Object element) {
        return SetsKt.setOf(element);
    }

    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }

    /** Adds this shape's path for the given extent to the builder; the base adds nothing. */
    public void buildPath(float xMax, float yMax, VectorPathBuilder pb) {
    }
}
