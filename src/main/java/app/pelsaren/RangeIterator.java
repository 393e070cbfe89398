package app.pelsaren;

import java.util.Iterator;

/**
 * Iterator over ints whose hasNext is a field. z11 is the one concrete kind; IndexRangeIterator
 * and IndexIterator are the same iterator under the names other callers use.
 */
public abstract class RangeIterator implements Iterator<Integer> {
    public boolean hasNext;

    /** Returns the next int. */
    public abstract int nextInt();

    public final Object nextAsObject() {
        return nextInt();
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
