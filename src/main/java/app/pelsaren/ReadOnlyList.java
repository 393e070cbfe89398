/*
 * Adds List behaviour on top of AbstractCollectionBase for read-only lists: iteration, searching,
 * slicing, equality and hashing. Every index-based mutator throws UnsupportedOperationException.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends AbstractCollectionBase implements List {
    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Equal to any List of the same size whose elements match pairwise in order under
     * Intrinsics.areEqual, whatever the other list's class.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection collection = (Collection) obj;
        Intrinsics.checkNotNullParameter(collection, "other");
        if (size() != collection.size()) {
            return false;
        }
        Iterator it2 = collection.iterator();
        Iterator it3 = iterator();
        while (it3.hasNext()) {
            if (!Intrinsics.areEqual(it3.next(), it2.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the List contract's formula, starting from 1 and computing h = 31*h + element hash
     * with null counted as 0, so equal lists hash alike; e.g. [1, 2] gives (31+1)*31+2 = 994.
     */
    @Override
    public final int hashCode() {
        Iterator it2 = iterator();
        int i = 1;
        while (it2.hasNext()) {
            Object next = it2.next();
            i = (i * 31) + (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override
    public int indexOf(Object obj) {
        // Scans from the front and returns the index of the first match, or -1 when nothing
        // matches.
        int i = 0;
        for (Object areEqual : (List) this) {
            if (Intrinsics.areEqual(areEqual, obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return new MultiSourceIterator(1, this);
    }

    /**
     * Walks backwards from the end; after previous() returns a match, nextIndex() is that
     * element's index, e.g. 2 for a in [a, b, a].
     */
    @Override
    public int lastIndexOf(Object obj) {
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (Intrinsics.areEqual(listIterator.previous(), obj)) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final List subList(int i, int i2) {
        return new ListSlice(this, i, i2);
    }
}
