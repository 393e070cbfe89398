/*
 * Derives every Collection query from two subclass hooks: the count from getSize and a walk from
 * iterator. contains scans linearly with null-aware equality, and containsAll calls contains once
 * per element. toArray in both forms and toString each fill from one fresh iterator pass. They all
 * rely on getSize matching the number of elements the iterator yields.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.Iterator;

/**
 * Base for read-only collections: subclasses give getSize and iterator. Every mutator throws
 * UnsupportedOperationException.
 */
public abstract class AbstractCollectionBase implements Collection {
    public abstract int getSize();

    @Override
    public abstract Iterator iterator();

    @Override
    public final int size() {
        // size is final, so getSize is the only place a subclass defines the count.
        return getSize();
    }

    @Override
    public boolean isEmpty() {
        return getSize() == 0;
    }

    @Override
    public boolean contains(Object obj) {
        Iterator it = iterator();
        while (it.hasNext()) {
            Object element = it.next();
            // The == test runs first, so a null obj matches only a null element and equals is
            // never called on null; contains(null) on [a, null] returns true at the second
            // element.
            if (element == obj || (element != null && element.equals(obj))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection elements) {
        // An empty argument gives true; otherwise each element costs a full scan, so the work is
        // size times elements.size().
        for (Object element : elements) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object[] toArray() {
        // The array is sized from getSize, so the iterator must yield exactly that many elements;
        // fewer leave trailing nulls, and more overflow the array.
        Object[] result = new Object[getSize()];
        int i = 0;
        for (Iterator it = iterator(); it.hasNext(); ) {
            result[i++] = it.next();
        }
        return result;
    }

    @Override
    public Object[] toArray(Object[] array) {
        int size = getSize();
        // Reuses the caller's array when it is large enough; otherwise reflection builds one of
        // the same component type sized exactly, so a String[0] with 3 elements gives a new
        // String[3].
        Object[] result = array.length >= size ? array
                : (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
        int i = 0;
        for (Iterator it = iterator(); it.hasNext(); ) {
            result[i++] = it.next();
        }
        // With 3 elements in a length-5 array, slot 3 is set to null to mark the end, and slot 4
        // keeps whatever it held.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            Object element = it.next();
            // Writes a placeholder for an element that is this collection itself instead of
            // recursing into this same toString.
            sb.append(element == this ? "(this Collection)" : String.valueOf(element));
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append(']').toString();
    }

    @Override
    public final boolean add(Object obj) {
        // Final, so no subclass can make the collection writable; each mutator throws without
        // looking at its argument.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
