package app.pelsaren;

/**
 * Pool key for bitmaps matched by byte size alone. The size is mutable, so a key must not change
 * while stored in a map.
 */
public final class SizeKey implements ft1 {
    public final ne pool;
    public int size;

    public SizeKey(ne pool) {
        this.pool = pool;
    }

    @Override
    public final void a() {
        // Returns this key to its pool for reuse.
        this.pool.g(this);
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof SizeKey && ((SizeKey) object).size == this.size;
    }

    @Override
    public final int hashCode() {
        return this.size;
    }

    @Override
    public final String toString() {
        return "[" + this.size + "]";
    }
}
