package app.pelsaren;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Closes a resource at the end of a use-block; hands on to kotlin.io.closeFinally (the cause, if
 * any, keeps a close failure as suppressed).
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
