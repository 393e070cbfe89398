/*
 * Walks a file tree depth-first by keeping a stack of per-directory states, where each state's
 * step() yields its next entry or null when it is done. gotoNext pops finished states and descends
 * into subdirectories by pushing a new walker. hasNext looks one entry ahead and caches it in
 * nextFile, and next hands that entry out. A start that is a plain file yields just itself, and a
 * start that is neither a file nor a directory yields nothing.
 */
package app.pelsaren;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a file tree top-down: a directory is returned before its children. walk is the start of
 * the walk.
 */
public final class FileWalkIterator implements Iterator<File> {
    public final File walk;
    public final ArrayDeque<DirectoryState> states = new ArrayDeque<>();
    public File nextFile;

    public FileWalkIterator(File start) {
        this.walk = start;
        if (start.isDirectory()) {
            this.states.push(new DirectoryWalker(this, start));
        } else if (start.isFile()) {
            this.states.push(new DirectoryState(start) {
                public boolean visited;

                @Override
                public File step() {
                    // The single-file state returns its root once, then null, so gotoNext pops it
                    // and the walk ends.
                    if (this.visited) {
                        return null;
                    }
                    this.visited = true;
                    return this.root;
                }
            });
        }
    }

    private File gotoNext() {
        while (true) {
            DirectoryState top = this.states.peek();
            if (top == null) {
                return null;
            }
            File file = top.step();
            // A finished state is dropped and the loop resumes with its parent's state.
            if (file == null) {
                this.states.pop();
                continue;
            }
            // The directory itself comes back first from its own state; its children get a new one.
            if (file.equals(top.root) || !file.isDirectory()) {
                return file;
            }
            this.states.push(new DirectoryWalker(this, file));
        }
    }

    @Override
    public final boolean hasNext() {
        // Looking ahead only when nothing is cached means repeated hasNext calls never skip
        // entries.
        if (this.nextFile == null) {
            this.nextFile = gotoNext();
        }
        return this.nextFile != null;
    }

    @Override
    public final File next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        File file = this.nextFile;
        this.nextFile = null;
        return file;
    }
}
