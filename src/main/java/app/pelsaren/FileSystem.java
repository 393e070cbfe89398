package app.pelsaren;

import java.io.File;
import java.io.FileNotFoundException;

/** Opens files of a cache for writing. */
public final class FileSystem {
    /** A sink writing file from its start; the parent directory is created when missing. */
    public FileSink source(File file) throws FileNotFoundException {
        try {
            return new FileSink(file);
        } catch (FileNotFoundException e) {
            File parent = file.getParentFile();
            if (parent == null || !parent.mkdirs()) {
                throw e;
            }
            return new FileSink(file);
        }
    }
}
