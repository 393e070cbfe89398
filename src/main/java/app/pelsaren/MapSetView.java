/*
 * Gives java.util set views over an index-addressed map store: every size query, lookup, removal
 * and iteration is forwarded to the MapCollectionsBase col* methods, so the views hold no data of
 * their own. The iterator walks slot indexes from 0 up to the current size. Entries read their key
 * and value back from the store by index on each call, so they reflect later writes to that slot.
 */
package app.pelsaren;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Live set view over a MapCollectionsBase: mode 0 gives the map's entries, mode 1 its keys.
 * Removals write through; adding is not supported.
 */
public final class MapSetView extends AbstractSet {
    public final MapCollectionsBase collections;
    public final int mode;

    public MapSetView(MapCollectionsBase collections, int mode) {
        this.collections = collections;
        this.mode = mode;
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
        // In key mode, membership is only a key lookup; in entry mode the stored value must also
        // match, so an entry with the right key but a different value is not contained.
        if (this.mode == 1) {
            return this.collections.colIndexOfKey(obj) >= 0;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        int index = this.collections.colIndexOfKey(entry.getKey());
        if (index < 0) {
            return false;
        }
        // Comparing with == first lets a null stored value match a null entry value.
        Object value = this.collections.colGetEntry(index, 1);
        return value == entry.getValue() || (value != null && value.equals(entry.getValue()));
    }

    @Override
    public final boolean remove(Object obj) {
        if (this.mode == 1) {
            int index = this.collections.colIndexOfKey(obj);
            if (index < 0) {
                return false;
            }
            this.collections.colRemoveAt(index);
            return true;
        }
        // contains has already matched both key and value, so the key's index is looked up again
        // only to find the slot to remove.
        if (!contains(obj)) {
            return false;
        }
        this.collections.colRemoveAt(this.collections.colIndexOfKey(((Map.Entry) obj).getKey()));
        return true;
    }

    @Override
    public final Iterator iterator() {
        // Entry mode passes -1, so the iterator builds an IndexEntry per slot instead of returning
        // a key.
        return new IndexIterator(this.collections, this.mode == 1 ? 0 : -1);
    }

    /**
     * Walks the indexes of the backing collection. offset 0 yields keys, 1 values, -1 entries.
     */
    public static final class IndexIterator implements Iterator {
        public final MapCollectionsBase collections;
        public final int offset;
        public int index;
        public boolean canRemove;

        public IndexIterator(MapCollectionsBase collections, int offset) {
            this.collections = collections;
            this.offset = offset;
        }

        @Override
        public final boolean hasNext() {
            return this.index < this.collections.colGetSize();
        }

        @Override
        public final Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            int current = this.index++;
            // canRemove is set only by a successful next, so calling remove before next, or twice
            // in a row, throws.
            this.canRemove = true;
            return this.offset < 0 ? new IndexEntry(this.collections, current) : this.collections.colGetEntry(current, this.offset);
        }

        @Override
        public final void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException();
            }
            // The next element moves down into the removed slot.
            this.index--;
            // For example, after next returned slot 3, index is 4; it drops back to 3, slot 3 is
            // removed, and the following next returns what used to be slot 4.
            this.collections.colRemoveAt(this.index);
            this.canRemove = false;
        }
    }

    /** Entry that reads and writes the slot at index; valid until the map changes shape. */
    public static final class IndexEntry implements Map.Entry {
        public final MapCollectionsBase collections;
        public final int index;

        public IndexEntry(MapCollectionsBase collections, int index) {
            this.collections = collections;
            this.index = index;
        }

        @Override
        public final Object getKey() {
            return this.collections.colGetEntry(this.index, 0);
        }

        @Override
        public final Object getValue() {
            return this.collections.colGetEntry(this.index, 1);
        }

        @Override
        public final Object setValue(Object value) {
            return this.collections.colSetValue(this.index, value);
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry other = (Map.Entry) obj;
            Object key = getKey();
            Object value = getValue();
            // Matches any Map.Entry with an equal key and value, not just an IndexEntry.
            return (key == null ? other.getKey() == null : key.equals(other.getKey()))
                    && (value == null ? other.getValue() == null : value.equals(other.getValue()));
        }

        @Override
        public final int hashCode() {
            Object key = getKey();
            Object value = getValue();
            // Key hash XOR value hash, with 0 for null, so entries that are equal hash alike.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public final String toString() {
            return getKey() + "=" + getValue();
        }
    }
}
