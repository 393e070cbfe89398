/*
 * Walks a ReadOnlyList in both directions with a single cursor, index, that sits between elements:
 * next reads at the cursor and then advances, while previous steps back and then reads. So calling
 * next and then previous returns the same element twice. Each of the three mutating calls throws
 * UnsupportedOperationException.
 */
package app.pelsaren;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * List iterator over a ReadOnlyList starting before index. set, add and remove throw.
 */
public final class ReadOnlyListIterator implements ListIterator {
    public final ReadOnlyList list;
    /**
     * Cursor position from 0 (before the first element) to size (after the last); nextIndex and
     * previousIndex read it directly.
     */
    public int index;

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        this.list = list;
        int size = list.size();
        // An index equal to size is allowed and starts past the last element; with size 3, index 3
        // passes and 4 throws.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        // Size is read on every call rather than kept from the constructor.
        return this.index < this.list.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment reads the element at the cursor, then moves past it.
        return this.list.get(this.index++);
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement moves the cursor back first, then reads that element.
        return this.list.get(--this.index);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final int previousIndex() {
        // At the start of the list this gives -1.
        return this.index - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
