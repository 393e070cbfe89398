package app.pelsaren;

import java.io.File;

/**
 * One directory being walked: step returns its next file, or null when it is done.
 */
public abstract class DirectoryState {
    public final File root;

    public DirectoryState(File root) {
        this.root = root;
    }

    public abstract File step();
}
