/*
 * A static Java entry point that forwards to Kotlin's recursive file deletion and returns its
 * result.
 */
package app.pelsaren;

import java.io.File;

import kotlin.io.FilesKt;

/** kotlin.io File.deleteRecursively. */
public final class FileTrees {
    private FileTrees() {
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
