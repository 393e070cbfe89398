/*
 * Exposes the values of a MapCollectionsBase as a collection. Size, clear, contains and remove all
 * forward to its col methods, so changes made through the view reach the backing object. Iteration
 * uses MapSetView.IndexIterator, passing 1.
 */
package app.pelsaren;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Live view of the values of a MapCollectionsBase. Removals write through; adding is not
 * supported.
 */
public final class MapValuesView extends AbstractCollection {
    public final MapCollectionsBase collections;

    public MapValuesView(MapCollectionsBase collections) {
        this.collections = collections;
    }

    @Override
    public final int size() {
        return this.collections.colGetSize();
    }

    @Override
    public final void clear() {
        this.collections.colClear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.collections.colIndexOfValue(obj) >= 0;
    }

    @Override
    public final boolean remove(Object obj) {
        // A negative index means the value is absent, so false is returned with nothing changed.
        // Otherwise only the one entry at that index is removed, even when the value occurs more
        // than once.
        int index = this.collections.colIndexOfValue(obj);
        if (index < 0) {
            return false;
        }
        this.collections.colRemoveAt(index);
        return true;
    }

    @Override
    public final Iterator iterator() {
        return new MapSetView.IndexIterator(this.collections, 1);
    }
}
