/*
 * Gives a lazy view of the elements of another ItemSource between two indices. getSource and
 * getAltSource narrow the view by building a new window over the same underlying sequence, so
 * windows are never nested. Iteration walks the underlying iterator, discarding the elements
 * before start and stopping at end.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of sequence at positions start (inclusive) to end (exclusive). getSource takes the
 * first n of them, getAltSource drops the first n.
 */
public final class SequenceWindow implements ItemSource, ChildSourceFactory {
    public final ItemSource sequence;
    public final int start;
    public final int end;

    public SequenceWindow(ItemSource sequence, int start, int end) {
        d10.o(sequence, "sequence");
        this.sequence = sequence;
        this.start = start;
        this.end = end;
        if (start < 0) {
            throw new IllegalArgumentException(("startIndex should be non-negative, but is " + start).toString());
        }
        if (end < 0) {
            throw new IllegalArgumentException(("endIndex should be non-negative, but is " + end).toString());
        }
        if (end < start) {
            throw new IllegalArgumentException(("endIndex should be not less than startIndex, but was " + end + " < " + start).toString());
        }
    }

    @Override
    public final ItemSource getSource(int n) {
        // Example: start 2 and end 7 give a size of 5, so getSource(3) returns the window [2,5),
        // while getSource(5) or more returns this window unchanged.
        if (n >= this.end - this.start) {
            return this;
        }
        return new SequenceWindow(this.sequence, this.start, this.start + n);
    }

    @Override
    public final ItemSource getAltSource(int n) {
        // Example: start 2 and end 7 give getAltSource(3) = [5,7). Dropping 5 or more leaves
        // nothing, so the shared empty source is returned.
        if (n >= this.end - this.start) {
            return EmptyIterable.EMPTY;
        }
        return new SequenceWindow(this.sequence, this.start + n, this.end);
    }

    @Override
    public final Iterator iterator() {
        // Each call opens a fresh underlying iterator, so every iteration starts again from
        // position 0.
        final Iterator source = this.sequence.iterator();
        return new Iterator() {
            // Position in the underlying sequence.
            int position;

            private void skipToStart() {
                // Skipping happens lazily on the first hasNext or next call. It stops early if the
                // source runs out before start, and hasNext then reports false.
                while (this.position < SequenceWindow.this.start && source.hasNext()) {
                    source.next();
                    this.position++;
                }
            }

            @Override
            public boolean hasNext() {
                skipToStart();
                return this.position < SequenceWindow.this.end && source.hasNext();
            }

            @Override
            public Object next() {
                skipToStart();
                // Only the end bound is checked here; if the source is shorter than end, the
                // underlying iterator's next decides what happens.
                if (this.position >= SequenceWindow.this.end) {
                    throw new NoSuchElementException();
                }
                this.position++;
                return source.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
