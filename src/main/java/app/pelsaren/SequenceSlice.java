/*
 * Drop or take view over an ItemSource, with mode selecting which one. getSource takes n more
 * elements and getAltSource drops n more. Each chains onto this slice as one slice or
 * SequenceWindow over the original sequence rather than nesting slices. The exception is when
 * count plus n overflows int, where a new slice wraps this one.
 */
package app.pelsaren;

import java.util.Iterator;

// Mode 0 skips the first count elements of the sequence, mode 1 keeps only them.
public final class SequenceSlice implements ItemSource, ChildSourceFactory {
    public final int mode;
    public final ItemSource sequence;
    public final int count;

    public SequenceSlice(ItemSource sequence, int count, int mode) {
        this.mode = mode;
        if (mode != 1) {
            d10.o(sequence, "sequence");
            this.sequence = sequence;
            this.count = count;
            // Both modes reject a negative count with IllegalArgumentException, while zero is
            // allowed; sequence is passed to d10.o before being stored.
            if (count < 0) {
                throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
            }
            return;
        }
        d10.o(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    @Override
    public final ItemSource getSource(int n) {
        switch (this.mode) {
            case 0:
                // Taking n after dropping count covers positions count to count + n; e.g. drop 3
                // then take 4 gives a window from 3 to 7.
                int end = this.count + n;
                // A sum past Integer.MAX_VALUE wraps negative, so a take slice is nested over this
                // one instead.
                if (end < 0) {
                    return new SequenceSlice(this, n, 1);
                }
                return new SequenceWindow(this.sequence, this.count, end);
            default:
                // Taking n of the first count keeps the smaller bound: n >= count changes nothing,
                // otherwise the original sequence is cut at n.
                if (n >= this.count) {
                    return this;
                }
                return new SequenceSlice(this.sequence, n, 1);
        }
    }

    @Override
    public final ItemSource getAltSource(int n) {
        switch (this.mode) {
            case 0:
                // Two drops add up; e.g. drop 2 then drop 5 becomes one drop of 7 on the original
                // sequence.
                int total = this.count + n;
                if (total < 0) {
                    return new SequenceSlice(this, n, 0);
                }
                return new SequenceSlice(this.sequence, total, 0);
            default:
                // Dropping n from the first count elements: n >= count leaves nothing, otherwise
                // e.g. take 5 then drop 2 gives a window from 2 to 5.
                if (n >= this.count) {
                    return EmptyIterable.EMPTY;
                }
                return new SequenceWindow(this.sequence, n, this.count);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new SequenceIterator(this);
            default:
                return new SequenceIterator(this, 0);
        }
    }
}
