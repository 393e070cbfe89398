/*
 * Walks the array with index b, which stays between 0 and the array length; removal is not
 * supported.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator over the elements of an array, in order.
 */
public final class ArrayIterator implements Iterator, KMappedMarker {
    public final Object[] a;
    public int b;

    public ArrayIterator(Object[] array) {
        this.a = array;
    }

    @Override
    public final boolean hasNext() {
        return this.b < this.a.length;
    }

    @Override
    public final Object next() {
        try {
            return this.a[this.b++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // b++ ran before the failing access, so it is undone here. b then stays at the length,
            // and hasNext keeps returning false.
            this.b--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
