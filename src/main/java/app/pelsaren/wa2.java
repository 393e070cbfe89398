package app.pelsaren;

import java.io.Closeable;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;

/**
 * kotlin.collections.SetsKt.setOf and kotlin.io.CloseableKt.closeFinally under their short names.
 */
public final class wa2 {
    private wa2() {
    }

    /** Closes the resource after a use block; a close failure is added to the block's failure. */
    public static void q(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static Set T(Object... elements) {
        return SetsKt.setOf(elements);
    }

    public static Set S(Object element) {
        return SetsKt.setOf(element);
    }
}
