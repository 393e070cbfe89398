/*
 * Steps through one directory level of a file walk. The first step returns the root itself, later
 * steps return its direct children in listFiles order, and null marks the end of the level.
 */
package app.pelsaren;

import java.io.File;

public final class DirectoryWalker extends DirectoryState {
    public final FileWalkIterator owner;
    public final Object callback;
    public File[] children;
    public int childIndex;
    public boolean rootVisited;

    public DirectoryWalker(FileWalkIterator iterator, File rootDir) {
        super(rootDir);
        Intrinsics.checkNotNullParameter(rootDir, "rootDir");
        this.owner = iterator;
        this.callback = iterator.walk;
    }

    @Override
    public final File step() {
        boolean visited = this.rootVisited;
        File file = this.root;
        FileWalkIterator iterator = this.owner;
        if (!visited) {
            // Every exit path calls getClass on the owner's walk, which throws if walk is null.
            iterator.walk.getClass();
            this.rootVisited = true;
            return file;
        }
        File[] files = this.children;
        // Once the listing is used up, every further call returns null.
        if (files != null) {
            int index = this.childIndex;
            Intrinsics.checkNotNull(files);
            if (index >= files.length) {
                iterator.walk.getClass();
                return null;
            }
        }
        if (this.children == null) {
            // The directory is listed lazily on the second step. A null from listFiles (the root
            // is not a directory, or an I/O error) and an empty listing both end this level with
            // null.
            File[] listFiles = file.listFiles();
            this.children = listFiles;
            if (listFiles == null) {
                iterator.walk.getClass();
            }
            File[] listed = this.children;
            if (listed == null) {
                iterator.walk.getClass();
                return null;
            }
            Intrinsics.checkNotNull(listed);
            if (listed.length == 0) {
                iterator.walk.getClass();
                return null;
            }
        }
        File[] current = this.children;
        Intrinsics.checkNotNull(current);
        int index = this.childIndex;
        // Example: with three children, steps two to four return indexes 0, 1 and 2, and the fifth
        // step returns null.
        this.childIndex = index + 1;
        return current[index];
    }
}
