package app.pelsaren;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Result and small stdlib helpers under the names callers use; each hands on to the project's Result or the stdlib. */
public final class ResultHelpers {
    private ResultHelpers() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Throwable exceptionOf(Object result) {
        return t62.a(result);
    }

    /** File.readText in UTF-8. */
    public static String readFileText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** The finished list of a buildList: a read-only copy. */
    public static List finishList(List list) {
        return CollectionsKt.toList(list);
    }
}
