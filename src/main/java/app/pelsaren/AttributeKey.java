package app.pelsaren;

import android.graphics.Bitmap;

/**
 * Pool key for bitmaps matched by width, height and config. Fields are mutable, so a key must not
 * change while stored in a map.
 */
public final class AttributeKey implements ft1 {
    public final ne pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public AttributeKey(ne pool) {
        this.pool = pool;
    }

    @Override
    public final void a() {
        // Returns this key to its pool for reuse.
        this.pool.g(this);
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof AttributeKey)) {
            return false;
        }
        AttributeKey other = (AttributeKey) object;
        return this.width == other.width && this.height == other.height && this.config == other.config;
    }

    @Override
    public final int hashCode() {
        int hash = (this.width * 31) + this.height;
        return (hash * 31) + (this.config != null ? this.config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "[" + this.width + "x" + this.height + "], " + this.config;
    }
}
