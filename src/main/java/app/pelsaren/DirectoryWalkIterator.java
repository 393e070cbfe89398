/*
 * Yields the direct children of a root directory one at a time and then the root itself, listing
 * the directory lazily on the first call. A failed listing is remembered, so listing is not
 * retried and the root is still returned once.
 */
package app.pelsaren;

import java.io.File;

public final class DirectoryWalkIterator extends FileTreeIterator {
    public final DirectoryWalker walker;
    /**
     * Null until the first computeNext call lists the root; childIndex is the next position in it
     * to return.
     */
    public File[] children;
    public int childIndex;
    public boolean rootVisited;
    public boolean listFailed;

    public DirectoryWalkIterator(DirectoryWalker walker, File rootDir) {
        super(rootDir);
        this.walker = walker;
        RuntimeChecks.requireParam(rootDir, "rootDir");
    }

    @Override
    public final File computeNext() {
        if (!this.listFailed && this.children == null) {
            this.walker.callback.getClass();
            this.children = this.root.listFiles();
            if (this.children == null) {
                this.walker.callback.getClass();
                this.listFailed = true;
            }
        }

        File[] current = this.children;
        File[] list;
        if (current != null) {
            int index = this.childIndex;
            list = this.children;
            RuntimeChecks.assertNotNull(list);
            if (index < list.length) {
                list = this.children;
                RuntimeChecks.assertNotNull(list);
                int next = this.childIndex++;
                return list[next];
            }
        }

        // Reached after all children are returned, or at once when listing failed; the root is
        // returned exactly once, and null after that.
        if (!this.rootVisited) {
            this.rootVisited = true;
            return this.root;
        } else {
            this.walker.callback.getClass();
            return null;
        }
    }
}
