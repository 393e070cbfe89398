/*
 * Binary search over the first size slots of two parallel arrays finds each long key. size counts
 * DELETED slots as well, until compact shifts the live entries down; size(), valueAt and toString
 * compact first whenever needsGc is set, so the indexes they use refer only to live entries. put
 * reuses a DELETED slot when it sits exactly at the insertion point, and otherwise compacts when
 * full before it grows the arrays.
 */
package app.pelsaren;

/**
 * keys保存key值，values保存数据值，keys按照从小到大的顺序排序。
 * 被删除的数据以DELETED标记，compact()会将其移除；needsGc标记是否存在待移除的数据。
 */
public final class LongObjectMap implements Cloneable {
    public static final Object DELETED = new Object();
    public boolean needsGc = false;
    public int size;
    public long[] keys;
    public Object[] values;

    public LongObjectMap() {
        // The smallest (1<<i)-12 that is at least 80 is 116 (i=7), so both arrays start with
        // 116>>3 = 14 slots.
        int init = 80;
        for (int i = 4; i < 32; ++i) {
            int n = ((1 << i) - 12);
            if (init <= n) {
                init = n;
                break;
            }
        }
        this.keys = new long[init >> 3];
        this.values = new Object[init >> 3];
    }

    public final Object getOrDefault(long key, Long defaultValue) {
        int i = Helpers.binarySearch(this.keys, this.size, key);
        Object value;
        // A negative index means the key is absent, and a slot marked DELETED is also treated as
        // absent.
        if (i >= 0 && (value = this.values[i]) != DELETED) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public final void put(long key, Object value) {
        int i = Helpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            Object[] values;
            // The bitwise complement of a negative search result gives the insertion point that
            // keeps keys sorted.
            i = ~i;
            // Putting the key into a DELETED slot at the insertion point keeps the order, because
            // the key lies between keys[i-1] and the old keys[i].
            if (i < this.size && (values = this.values)[i] == DELETED) {
                this.keys[i] = key;
                values[i] = value;
            } else {
                if (this.needsGc && this.size >= this.keys.length) {
                    this.compact();
                    // Compaction moves entries, so the insertion point must be searched again.
                    i = ~Helpers.binarySearch(this.keys, this.size, key);
                }

                if (this.size >= this.keys.length) {
                    // For example, a full map of size 14 gives n=120; the first candidate that
                    // fits is 244 (i=8), so the arrays grow to 30 slots.
                    int n = (this.size + 1) * 8;

                    for (int j = 4; j < 32; ++j) {
                        int candidate = (1 << j) - 12;
                        if (n <= candidate) {
                            n = candidate;
                            break;
                        }
                    }

                    long[] tmpKEYS = new long[n >> 3];
                    Object[] tmpVALUES = new Object[n >> 3];
                    System.arraycopy(this.keys, 0, tmpKEYS, 0, this.keys.length);
                    System.arraycopy(this.values, 0, tmpVALUES, 0, this.values.length);
                    this.keys = tmpKEYS;
                    this.values = tmpVALUES;
                }

                // Moves the tail right by one to free slot i; nothing moves when appending at the
                // end.
                if (this.size - i != 0) {
                    System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
                    System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
                }

                this.keys[i] = key;
                this.values[i] = value;
                ++this.size;
            }

        }
    }

    public final int size() {
        if (this.needsGc) {
            compact();
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        if (this.needsGc) {
            compact();
        }
        return this.values[index];
    }


    @Override
    public final String toString() {
        if (this.size() <= 0) {
            return "{}";
        } else {
            // size() above has already compacted, so size counts live entries only; 28 characters
            // per entry is just the starting capacity.
            StringBuilder buffer = new StringBuilder(this.size * 28);
            buffer.append('{');

            for (int i = 0; i < this.size; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                if (this.needsGc) {
                    this.compact();
                }
                buffer.append(this.keys[i]);
                buffer.append('=');
                Object value = this.valueAt(i);
                // A map that holds itself is printed as "(this Map)" so that building the string
                // does not recurse forever.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    /**
     * Deletes all entries in the map.
     */
    public final void clear() {
        int count = this.size;
        Object[] values = this.values;

        // Values are set to null so the map stops referencing them; the keys are left in place
        // because size 0 hides them.
        for (int i = 0; i < count; ++i) {
            values[i] = null;
        }

        this.size = 0;
        this.needsGc = false;
    }

    @Override
    public final LongObjectMap clone() {
        try {
            LongObjectMap map = (LongObjectMap) super.clone();
            // The arrays are copied so that puts on the clone do not change this map, but the
            // stored values are shared.
            map.keys = this.keys.clone();
            map.values = this.values.clone();
            return map;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Remove any deleted entries
     */
    public final void compact() {
        int count = this.size;
        long[] keys = this.keys;
        Object[] values = this.values;
        int outPos = 0;

        // For example, values [a, DELETED, b] with size 3 become [a, b, null] with size 2, and
        // keys move in step.
        for (int i = 0; i < count; ++i) {
            Object v = values[i];
            if (v != DELETED) {
                if (i != outPos) {
                    keys[outPos] = keys[i];
                    values[outPos] = v;
                    values[i] = null;
                }

                ++outPos;
            }
        }

        this.needsGc = false;
        this.size = outPos;
    }
}
