package app.pelsaren;

import java.io.File;
import java.io.IOException;

/**
 * The StreamWriter cache as used by InteractionController's sink editors (kind 5): values are
 * written through fileSystem, and commitEdit ends an edit. civilizedFileSystem tells whether a
 * file may be deleted while it is still open (true on Android).
 */
public final class EditCache extends StreamWriter {
    public final FileSystem fileSystem = new FileSystem();
    public final boolean civilizedFileSystem = true;

    public EditCache(File directory, int valueCount, long maxSize) throws IOException {
        super(directory, valueCount, maxSize);
    }

    public void commitEdit(InteractionController editor, boolean success) {
        StreamWriter.finish(this, editor, success);
    }
}
