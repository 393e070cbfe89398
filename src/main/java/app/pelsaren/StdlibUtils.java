package app.pelsaren;

import java.io.File;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * File and result helpers of the Kotlin stdlib (kotlin.io.FilesKt, kotlin.ResultKt) under another
 * name. Text is read and written as UTF-8.
 */
public final class StdlibUtils {
    private StdlibUtils() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static byte[] readBytes(File file) {
        return FilesKt.readBytes(file);
    }

    public static void writeBytes(File file, byte[] bytes) {
        FilesKt.writeBytes(file, bytes);
    }

    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }
}
