package app.pelsaren;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** A file opened for writing by FileSystem. */
public final class FileSink extends FileOutputStream {
    public final File file;

    public FileSink(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
    }
}
