/*
 * Serves lookups through a transient HashMap from key to slot, while the arrays keep insertion
 * order for keySet, values and entrySet. addKey appends a key, put fills its value slot, and
 * removeAt shifts later slots down and re-points their index entries. Each of these structural
 * changes bumps modCount so live iterators fail fast. After build() the same map rejects every
 * change, and an empty build hands back the shared EMPTY instead. Serialization writes the arrays
 * and counters, and readObject rebuilds the index from them.
 */
package app.pelsaren;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Insertion-ordered map kept in two parallel arrays (keysArray, valuesArray), the store behind
 * ReadOnlyOrderedSet, ValuesCollection and their iterators. build() makes it read-only; every
 * mutation first runs checkMutable. Removal closes the gap, so slots 0 until size are all live
 * (keys[i], the slot's key hash, is never negative).
 */
public final class BackingMap extends AbstractMap<Object, Object> implements Serializable {
    /**
     * Shared empty map, read-only from class load; build() returns it in place of an empty map.
     */
    public static final BackingMap EMPTY;

    public Object[] keysArray;
    public Object[] valuesArray;
    // Per slot: the key's hash, made non-negative.
    public int[] keys;
    public int size;
    // Counts structural changes; iterators compare it to fail fast.
    public int modCount;
    public boolean isReadOnly;
    // Key -> slot, for constant-time lookups.
    private transient HashMap<Object, Integer> index;

    static {
        BackingMap empty = new BackingMap(0);
        empty.isReadOnly = true;
        EMPTY = empty;
    }

    public BackingMap() {
        this(8);
    }

    /**
     * A capacity of 0 is allowed: the first addKey grows the arrays to 8.
     */
    public BackingMap(int initialCapacity) {
        this.keysArray = new Object[initialCapacity];
        this.valuesArray = new Object[initialCapacity];
        this.keys = new int[initialCapacity];
        this.index = new HashMap<>();
    }

    /** Makes the map read-only and returns it. */
    public BackingMap build() {
        checkMutable();
        this.isReadOnly = true;
        // An empty map is still marked read-only here, but the caller gets EMPTY, not this object.
        return this.size > 0 ? this : EMPTY;
    }

    public void checkMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public void checkIsMutable() {
        checkMutable();
    }

    /** The slot of key, or -1. */
    public int indexOf(Object key) {
        // HashMap accepts a null key, so a null key gets a slot like any other.
        Integer slot = this.index.get(key);
        return slot != null ? slot : -1;
    }

    /** The first slot whose value equals value, or -1. */
    public int indexOfValue(Object value) {
        // Linear scan over the live slots, so containsValue costs O(size).
        for (int i = 0; i < this.size; i++) {
            if (java.util.Objects.equals(this.valuesArray[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds key (its value slot stays as it is) and returns its slot; an existing key gives
     * -(slot + 1).
     */
    public int addKey(Object key) {
        checkMutable();
        int slot = indexOf(key);
        // Encoded so the result stays negative even for slot 0: slot 0 gives -1, slot 3 gives -4;
        // put decodes it with -slot - 1.
        if (slot >= 0) {
            return -slot - 1;
        }
        if (this.size == this.keysArray.length) {
            // Doubling with a floor of 8: a full map of 8 grows to 16, one of 0 grows to 8. All
            // three arrays grow together so one slot number is valid in each.
            int capacity = Math.max(8, this.size * 2);
            this.keysArray = Arrays.copyOf(this.keysArray, capacity);
            this.valuesArray = Arrays.copyOf(this.valuesArray, capacity);
            this.keys = Arrays.copyOf(this.keys, capacity);
        }
        slot = this.size;
        this.keysArray[slot] = key;
        this.valuesArray[slot] = null;
        this.keys[slot] = (key == null ? 0 : key.hashCode()) & Integer.MAX_VALUE;
        this.index.put(key, slot);
        this.size++;
        this.modCount++;
        return slot;
    }

    /** Removes the entry in slot; later entries move down one slot. */
    public void removeAt(int slot) {
        checkMutable();
        // The index entry goes first, while keysArray[slot] still holds the key being removed.
        this.index.remove(this.keysArray[slot]);
        // Counts the entries after slot: with size 5 and slot 1, three entries (slots 2 to 4) move
        // to slots 1 to 3.
        int moved = this.size - slot - 1;
        System.arraycopy(this.keysArray, slot + 1, this.keysArray, slot, moved);
        System.arraycopy(this.valuesArray, slot + 1, this.valuesArray, slot, moved);
        System.arraycopy(this.keys, slot + 1, this.keys, slot, moved);
        this.size--;
        // Clears the old last slot so the arrays hold no reference to a moved-out key or value.
        this.keysArray[this.size] = null;
        this.valuesArray[this.size] = null;
        // Each shifted key now sits one slot lower, so its index entry is rewritten; removal costs
        // O(size).
        for (int i = slot; i < this.size; i++) {
            this.index.put(this.keysArray[i], i);
        }
        this.modCount++;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public Object get(Object key) {
        int slot = indexOf(key);
        return slot >= 0 ? this.valuesArray[slot] : null;
    }

    @Override
    public Object put(Object key, Object value) {
        // addKey does the mutability check and the growth; a new key's value slot was set to null
        // there and is filled here.
        int slot = addKey(key);
        if (slot < 0) {
            slot = -slot - 1;
            Object old = this.valuesArray[slot];
            this.valuesArray[slot] = value;
            return old;
        }
        this.valuesArray[slot] = value;
        return null;
    }

    @Override
    public Object remove(Object key) {
        // Checked before the lookup, so a read-only map throws even when key is absent.
        checkMutable();
        int slot = indexOf(key);
        if (slot < 0) {
            return null;
        }
        Object old = this.valuesArray[slot];
        removeAt(slot);
        return old;
    }

    @Override
    public void clear() {
        checkMutable();
        // Only live slots are cleared; the capacity stays, and the hash array keeps stale values
        // that addKey overwrites.
        Arrays.fill(this.keysArray, 0, this.size, null);
        Arrays.fill(this.valuesArray, 0, this.size, null);
        this.index.clear();
        this.size = 0;
        this.modCount++;
    }

    @Override
    public Set<Object> keySet() {
        // Each call makes a fresh view over this map.
        return new ReadOnlyOrderedSet(this);
    }

    @Override
    public java.util.Collection<Object> values() {
        return new ValuesCollection(this);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return new Iterator<Map.Entry<Object, Object>>() {
                    private int position;
                    private int lastReturned = -1;
                    // Taken when the iterator is created; a structural change made other than
                    // through this iterator's remove() makes next() throw.
                    private int expectedModCount = BackingMap.this.modCount;

                    @Override
                    public boolean hasNext() {
                        return this.position < BackingMap.this.size;
                    }

                    @Override
                    public Map.Entry<Object, Object> next() {
                        if (BackingMap.this.modCount != this.expectedModCount) {
                            throw new java.util.ConcurrentModificationException();
                        }
                        if (this.position >= BackingMap.this.size) {
                            throw new java.util.NoSuchElementException();
                        }
                        this.lastReturned = this.position++;
                        final int slot = this.lastReturned;
                        // The entry keeps only its slot number and reads the arrays when asked, so
                        // it reflects the current contents of that slot.
                        return new Map.Entry<Object, Object>() {
                            @Override
                            public Object getKey() {
                                return BackingMap.this.keysArray[slot];
                            }

                            @Override
                            public Object getValue() {
                                return BackingMap.this.valuesArray[slot];
                            }

                            @Override
                            public Object setValue(Object value) {
                                // Replacing a value is not structural, so modCount stays and open
                                // iterators keep working.
                                checkMutable();
                                Object old = BackingMap.this.valuesArray[slot];
                                BackingMap.this.valuesArray[slot] = value;
                                return old;
                            }

                            @Override
                            public boolean equals(Object other) {
                                return other instanceof Map.Entry
                                        && java.util.Objects.equals(getKey(), ((Map.Entry<?, ?>) other).getKey())
                                        && java.util.Objects.equals(getValue(), ((Map.Entry<?, ?>) other).getValue());
                            }

                            @Override
                            public int hashCode() {
                                return java.util.Objects.hashCode(getKey()) ^ java.util.Objects.hashCode(getValue());
                            }

                            @Override
                            public String toString() {
                                return getKey() + "=" + getValue();
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        // lastReturned is -1 before the first next() and right after a remove, so
                        // two removes in a row throw.
                        if (this.lastReturned == -1) {
                            throw new IllegalStateException("Call next() before removing element from the iterator.");
                        }
                        removeAt(this.lastReturned);
                        // The removed slot's successor moved into it.
                        this.position = this.lastReturned;
                        this.lastReturned = -1;
                        // removeAt bumped modCount; resyncing keeps this iterator usable after its
                        // own removal.
                        this.expectedModCount = BackingMap.this.modCount;
                    }
                };
            }

            @Override
            public int size() {
                return BackingMap.this.size;
            }
        };
    }

    /**
     * index is transient, so it is rebuilt from the live slots after the default fields are read.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.index = new HashMap<>();
        for (int i = 0; i < this.size; i++) {
            this.index.put(this.keysArray[i], i);
        }
    }
}
