/*
 * Reads a BufferedReader line by line as an Iterator. hasNext reads one line ahead into nextLine
 * and sets done at end of input, and next hands out that cached line and clears it. Repeated
 * hasNext calls therefore consume no extra lines, and once done is set the reader is not read
 * again.
 */
package app.pelsaren;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, Marker8 {
    public String nextLine;
    public boolean done;
    public final IterableSource reader;

    public LineIterator(IterableSource bufferedReader) {
        this.reader = bufferedReader;
    }

    @Override
    public boolean hasNext() {
        try {
            if (this.nextLine == null && !this.done) {
                String line = ((BufferedReader) this.reader.source).readLine();
                this.nextLine = line;
                if (line == null) {
                    this.done = true;
                }
            }
            return this.nextLine != null;
        } catch (IOException e) {
            // The IOException escapes unwrapped although hasNext declares none, so Java callers
            // can only catch it as Exception or a wider type.
            throw LineIterator.<RuntimeException>sneakyThrow(e);
        }
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String line = this.nextLine;
        this.nextLine = null;
        d10.l(line);
        return line;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
