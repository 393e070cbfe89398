/*
 * Works like PackedMap with one element per slot: add finds the insertion point with indexOf,
 * opens it by shifting both arrays right, and removeAt closes the gap by shifting left, so
 * hashes[i] always belongs to array[i]. A null element hashes to 0. Both arrays start as
 * PackedMap's shared empty arrays.
 */
package app.pelsaren;

/**
 * Set kept in two packed arrays: element hashes sorted ascending in hashes and the elements at
 * the same index in array.
 */
public class PackedSet {
    public int[] hashes = PackedMap.EMPTY_HASHES;
    public Object[] array = PackedMap.EMPTY_ARRAY;
    public int size;

    private static boolean same(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * As in PackedMap, ~end places a new element after the run of its hash, and ~low handles an
     * unseen hash.
     */
    private int indexOf(Object element, int hash) {
        int low = 0;
        int high = this.size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midHash = this.hashes[mid];
            if (midHash < hash) {
                low = mid + 1;
            } else if (midHash > hash) {
                high = mid - 1;
            } else {
                int end = mid;
                for (; end < this.size && this.hashes[end] == hash; end++) {
                    if (same(element, this.array[end])) {
                        return end;
                    }
                }
                for (int i = mid - 1; i >= 0 && this.hashes[i] == hash; i--) {
                    if (same(element, this.array[i])) {
                        return i;
                    }
                }
                return ~end;
            }
        }
        return ~low;
    }

    /** Index of element, or a negative value when absent. */
    public final int indexOf(Object element) {
        return indexOf(element, element == null ? 0 : element.hashCode());
    }

    /**
     * A duplicate leaves the set unchanged and returns false.
     */
    public final boolean add(Object element) {
        int hash = element == null ? 0 : element.hashCode();
        int index = indexOf(element, hash);
        if (index >= 0) {
            return false;
        }
        index = ~index;
        int count = this.size;
        if (count >= this.hashes.length) {
            // Growth goes 4, 8, then by half: 8 becomes 12, 12 becomes 18; both arrays share one
            // length.
            int capacity = count < 4 ? 4 : count < 8 ? 8 : count + (count >> 1);
            int[] newHashes = new int[capacity];
            Object[] newArray = new Object[capacity];
            System.arraycopy(this.hashes, 0, newHashes, 0, count);
            System.arraycopy(this.array, 0, newArray, 0, count);
            this.hashes = newHashes;
            this.array = newArray;
        }
        if (index < count) {
            System.arraycopy(this.hashes, index, this.hashes, index + 1, count - index);
            System.arraycopy(this.array, index, this.array, index + 1, count - index);
        }
        this.hashes[index] = hash;
        this.array[index] = element;
        this.size = count + 1;
        return true;
    }

    /**
     * No bounds check against size; the freed last slot is nulled and capacity is kept.
     */
    public final Object removeAt(int index) {
        Object old = this.array[index];
        int last = this.size - 1;
        if (index < last) {
            System.arraycopy(this.hashes, index + 1, this.hashes, index, last - index);
            System.arraycopy(this.array, index + 1, this.array, index, last - index);
        }
        this.array[last] = null;
        this.size = last;
        return old;
    }

    /**
     * Releases the capacity; the next add allocates 4 slots.
     */
    public final void clear() {
        this.hashes = PackedMap.EMPTY_HASHES;
        this.array = PackedMap.EMPTY_ARRAY;
        this.size = 0;
    }
}
