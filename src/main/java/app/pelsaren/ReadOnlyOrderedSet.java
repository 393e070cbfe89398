/*
 * Exposes the keys of a BackingMap as a Set, and every operation delegates to that map. The
 * mutating methods that are not handled by the map call checkMutable before they delegate or fall
 * back to SizedSet's bulk operations. EMPTY wraps the shared BackingMap.EMPTY, and the no-argument
 * constructor creates a fresh map of its own.
 */
package app.pelsaren;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyOrderedSet extends SizedSet implements Serializable {
    public static final ReadOnlyOrderedSet EMPTY;
    public final BackingMap backing;

    public ReadOnlyOrderedSet(BackingMap backing) {
        Checks.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    static {
        EMPTY = new ReadOnlyOrderedSet(BackingMap.EMPTY);
    }

    public ReadOnlyOrderedSet() {
        this(new BackingMap());
    }


    @Override
    public final boolean add(Object element) {
        // A non-negative index from addKey counts as a successful add.
        return this.backing.addKey(element) >= 0;
    }

    @Override
    public final boolean addAll(Collection elements) {
        Checks.checkNotNullParameter(elements, "elements");
        // Mutability is checked once up front, so a rejected call fails before any element is
        // processed.
        this.backing.checkMutable();
        return super.addAll(elements);
    }

    @Override
    public final int count() {
        return this.backing.size;
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.backing.containsKey(element);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        BackingMap backingMap = this.backing;
        backingMap.getClass();
        // Iteration follows the backing map's order, using mode 1 of OrderedSetIterator.
        return new OrderedSetIterator(backingMap, 1);
    }

    @Override
    public final boolean remove(Object element) {
        BackingMap backingMap = this.backing;
        backingMap.checkMutable();
        // The element is located by index and then removed at that index, so the method returns
        // true only when the element was present.
        int iIndexOf = backingMap.indexOf(element);
        if (iIndexOf >= 0) {
            backingMap.removeAt(iIndexOf);
            return iIndexOf >= 0;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        Checks.checkNotNullParameter(elements, "elements");
        this.backing.checkMutable();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        Checks.checkNotNullParameter(elements, "elements");
        this.backing.checkMutable();
        return super.retainAll(elements);
    }
}
