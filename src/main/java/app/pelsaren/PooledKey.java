/*
 * Key made of a target object plus start and end ints, with instances handed out from a shared
 * deque by obtain.
 */
package app.pelsaren;

import java.util.ArrayDeque;

/**
 * 由两个 int 和一个目标对象组成的键；实例通过 {@link #POOL} 复用。
 */
public final class PooledKey {

    public static final ArrayDeque POOL;

    public int end;

    public Object target;

    public int start;

    /**
     * Reuses a queued instance when there is one and allocates otherwise; either way target is set
     * and both ints are reset to 0. Only the poll runs under the pool lock.
     */
    public static PooledKey obtain(Object signature) {
        ArrayDeque pool = POOL;
        PooledKey key;
        synchronized (pool) {
            key = (PooledKey) pool.poll();
        }
        if (key == null) {
            key = new PooledKey();
        }
        key.target = signature;
        key.start = 0;
        key.end = 0;
        return key;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PooledKey) {
            PooledKey other = (PooledKey) o;
            return this.start == other.start && this.end == other.end && this.target.equals(other.target);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // For end 2 and start 3: 31*(31*2+3) = 2015, plus the target's hash; target must be
        // non-null here and in equals.
        int hash = 31 * (31 * this.end + this.start);
        return this.target.hashCode() + hash;
    }

    static {
        char[] chars = BitmapUtils.CHAR_TABLE;
        POOL = new ArrayDeque<>(0);
    }
}
