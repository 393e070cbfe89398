/*
 * Entries live at one index in both arrays, so put and removeAt always shift hashes and the
 * key/value pairs together with System.arraycopy to keep them aligned. size counts the live
 * entries; slots past size are spare capacity and hold null. A null key is allowed and is filed
 * under hash 0, so it sorts among other keys whose hashCode is 0. Capacity grows on demand in put
 * and putAll and only shrinks through clear.
 */
package app.pelsaren;

import java.util.Map;

/**
 * Map kept in two packed arrays: key hashes sorted ascending in hashes, and key/value pairs at
 * array[2i] and array[2i + 1]. A lookup binary-searches the hash, then checks the run of entries
 * that share it.
 */
public class PackedMap {
    /**
     * Shared zero-length arrays, also used by PackedSet; with length 0 the first insert always
     * grows before writing, so nothing is ever stored in them.
     */
    public static final int[] EMPTY_HASHES = new int[0];
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * hashes.length is the capacity; array is always twice as long, holding key then value per
     * entry.
     */
    public int[] hashes;
    public Object[] array;
    public int size;

    public PackedMap() {
        this.hashes = EMPTY_HASHES;
        this.array = EMPTY_ARRAY;
    }

    public PackedMap(int capacity) {
        // A capacity of zero or below gives the shared empty arrays instead of throwing.
        this.hashes = capacity > 0 ? new int[capacity] : EMPTY_HASHES;
        this.array = capacity > 0 ? new Object[capacity << 1] : EMPTY_ARRAY;
    }

    /**
     * this() leaves size 0, so putAll takes its bulk-copy path; a null source gives an empty map.
     */
    public PackedMap(PackedMap map) {
        this();
        if (map != null) {
            putAll(map);
        }
    }

    /**
     * Null-safe equality: null matches only null, otherwise equals decides.
     */
    private static boolean same(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Index of key, or the bitwise complement of the index where it would be inserted. */
    public final int indexOf(Object key, int hash) {
        // A new key with a hash already present gets ~end, one past the run, so equal hashes stay
        // contiguous. Example: hashes [3,5,5,9] and an absent key of hash 5: the forward scan
        // checks slots 1 and 2, stops at 3, the backward scan stops at slot 0 (hash 3), and ~3
        // means insert at 3.
        int low = 0;
        int high = this.size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midHash = this.hashes[mid];
            if (midHash < hash) {
                low = mid + 1;
            } else if (midHash > hash) {
                high = mid - 1;
            } else {
                // Equal hashes form one run; search it in both directions.
                int end = mid;
                for (; end < this.size && this.hashes[end] == hash; end++) {
                    if (same(key, this.array[end << 1])) {
                        return end;
                    }
                }
                for (int i = mid - 1; i >= 0 && this.hashes[i] == hash; i--) {
                    if (same(key, this.array[i << 1])) {
                        return i;
                    }
                }
                return ~end;
            }
        }
        // No equal hash: low is where the hash belongs; for an empty map the loop is skipped and
        // ~0, that is -1, comes back.
        return ~low;
    }

    public int indexOfKey(Object key) {
        // Must match put's hashing, or a null key could never be found.
        return indexOf(key, key == null ? 0 : key.hashCode());
    }

    public final int indexOfValue(Object value) {
        // Values sit at odd slots, so this is a linear scan; slot 5 is entry 2 after i >> 1.
        for (int i = 1; i < (this.size << 1); i += 2) {
            if (same(value, this.array[i])) {
                return i >> 1;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        return getOrDefault(key, null);
    }

    public Object getOrDefault(Object key, Object defaultValue) {
        int index = indexOfKey(key);
        return index >= 0 ? this.array[(index << 1) + 1] : defaultValue;
    }

    /**
     * No check against size: an index past size but within capacity gives null, past capacity
     * throws.
     */
    public Object keyAt(int index) {
        return this.array[index << 1];
    }

    public Object valueAt(int index) {
        return this.array[(index << 1) + 1];
    }

    public Object setValueAt(int index, Object value) {
        int slot = (index << 1) + 1;
        Object old = this.array[slot];
        this.array[slot] = value;
        return old;
    }

    public boolean isEmpty() {
        return this.size <= 0;
    }

    public int size() {
        return this.size;
    }

    /**
     * Copies only the live entries and never shrinks.
     */
    public void ensureCapacity(int minimumCapacity) {
        if (this.hashes.length < minimumCapacity) {
            int[] newHashes = new int[minimumCapacity];
            Object[] newArray = new Object[minimumCapacity << 1];
            System.arraycopy(this.hashes, 0, newHashes, 0, this.size);
            System.arraycopy(this.array, 0, newArray, 0, this.size << 1);
            this.hashes = newHashes;
            this.array = newArray;
        }
    }

    /**
     * Returns the previous value for an existing key, else null, which also results when the old
     * value was null.
     */
    public Object put(Object key, Object value) {
        int hash = key == null ? 0 : key.hashCode();
        int index = indexOf(key, hash);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        index = ~index;
        int count = this.size;
        if (count >= this.hashes.length) {
            // Grows to 4, then 8, then by half again.
            ensureCapacity(count < 4 ? 4 : count < 8 ? 8 : count + (count >> 1));
        }
        // Opens the slot by moving every later entry one step right; the pair array moves twice as
        // many elements.
        if (index < count) {
            System.arraycopy(this.hashes, index, this.hashes, index + 1, count - index);
            System.arraycopy(this.array, index << 1, this.array, (index + 1) << 1, (count - index) << 1);
        }
        this.hashes[index] = hash;
        this.array[index << 1] = key;
        this.array[(index << 1) + 1] = value;
        this.size = count + 1;
        return null;
    }

    /**
     * The source must not be null. Reserving this.size + count may overshoot when keys overlap,
     * which only wastes capacity.
     */
    public void putAll(PackedMap map) {
        int count = map.size;
        ensureCapacity(this.size + count);
        if (this.size == 0) {
            // Already sorted, so the arrays are copied as they are.
            if (count > 0) {
                System.arraycopy(map.hashes, 0, this.hashes, 0, count);
                System.arraycopy(map.array, 0, this.array, 0, count << 1);
                this.size = count;
            }
        } else {
            for (int i = 0; i < count; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /**
     * Index is not checked against size; the caller passes a live index from indexOfKey or a loop
     * below size.
     */
    public Object removeAt(int index) {
        Object old = this.array[(index << 1) + 1];
        int last = this.size - 1;
        if (index < last) {
            System.arraycopy(this.hashes, index + 1, this.hashes, index, last - index);
            System.arraycopy(this.array, (index + 1) << 1, this.array, index << 1, (last - index) << 1);
        }
        // Clearing the vacated tail slot drops its references so they are not kept alive past
        // removal.
        this.array[last << 1] = null;
        this.array[(last << 1) + 1] = null;
        this.size = last;
        return old;
    }

    /**
     * Swaps in the empty arrays, so the capacity is released and the next put starts at 4.
     */
    public void clear() {
        this.hashes = EMPTY_HASHES;
        this.array = EMPTY_ARRAY;
        this.size = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        int count = this.size;
        if (other instanceof PackedMap) {
            PackedMap map = (PackedMap) other;
            if (count != map.size) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                int index = map.indexOfKey(keyAt(i));
                if (index < 0 || !same(valueAt(i), map.valueAt(index))) {
                    return false;
                }
            }
            return true;
        }
        // Any java.util.Map of the same size equals this one when every key maps to an equal
        // value.
        if (other instanceof Map) {
            Map map = (Map) other;
            if (count != map.size()) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                Object key = keyAt(i);
                Object value = valueAt(i);
                // get returns null for both an absent key and a null value, so a null value also
                // needs containsKey.
                if (!same(value, map.get(key)) || (value == null && !map.containsKey(key))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** Sum of key hash xor value hash per entry, as Map.hashCode defines it. */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < this.size; i++) {
            Object value = this.array[(i << 1) + 1];
            result += this.hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // 28 characters per entry is only the starting capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object key = keyAt(i);
            // A map holding itself is printed by name so toString does not recurse forever.
            sb.append(key == this ? "(this Map)" : key);
            sb.append('=');
            Object value = valueAt(i);
            sb.append(value == this ? "(this Map)" : value);
        }
        sb.append('}');
        return sb.toString();
    }
}
