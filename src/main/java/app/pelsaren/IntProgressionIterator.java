/*
 * Iterates the integers first, first+step, and so on up to last, with the sign of step giving the
 * direction.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, Marker8 {
    public final int last;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.last = i2;
        boolean z = true;
        // The range is empty when stepping up from above last or down from below it; an empty
        // iterator parks next at last, so nextInt throws NoSuchElementException.
        if (i3 > 0 ? i > i2 : i < i2) {
            z = false;
        }
        this.hasNext = z;
        this.next = !z ? i2 : i;
    }

    public final Object nextAsObject() {
        return Integer.valueOf(nextInt());
    }

    public final int nextInt() {
        int i = this.next;
        // Iteration ends only when next equals last exactly, e.g. (1, 7, 3) yields 1, 4, 7; last
        // must therefore be reachable from first in whole steps.
        if (i == this.last) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + i;
        }
        return i;
    }

    public final void unsupportedRemove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return nextAsObject();
    }

    @Override
    public final void remove() {
        unsupportedRemove();
        throw null;
    }
}
