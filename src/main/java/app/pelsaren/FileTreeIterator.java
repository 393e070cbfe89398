package app.pelsaren;

import java.io.File;

/**
 * A directory state that yields its files through computeNext.
 */
public abstract class FileTreeIterator extends DirectoryState {
    public FileTreeIterator(File root) {
        super(root);
    }

    public abstract File computeNext();

    @Override
    public final File step() {
        return computeNext();
    }
}
