package app.pelsaren;

import java.io.File;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Merged Kotlin standard library helpers; each hands on to the library or to ResultKt.
 */
public final class StdlibFunctions {
    private StdlibFunctions() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object failureOf(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static ArrayList readLines(File file) {
        return new ArrayList<>(FilesKt.readLines(file, Charsets.UTF_8));
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
