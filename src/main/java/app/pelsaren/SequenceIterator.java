package app.pelsaren;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator of a SequenceSlice. The one-argument form skips the slice's first count elements; the
 * two-argument form yields at most count elements.
 */
public final class SequenceIterator implements Iterator {
    public final Iterator source;
    public final boolean take;
    // Elements still to skip (drop) or still allowed (take).
    public int left;

    public SequenceIterator(SequenceSlice slice) {
        this.source = slice.sequence.iterator();
        this.left = slice.count;
        this.take = false;
    }

    public SequenceIterator(SequenceSlice slice, int unused) {
        this.source = slice.sequence.iterator();
        this.left = slice.count;
        this.take = true;
    }

    private void drop() {
        while (this.left > 0 && this.source.hasNext()) {
            this.source.next();
            this.left--;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.take) {
            return this.left > 0 && this.source.hasNext();
        }
        drop();
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        if (this.take) {
            if (this.left == 0) {
                throw new NoSuchElementException();
            }
            this.left--;
            return this.source.next();
        }
        drop();
        return this.source.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
