/*
 * A mutable lookup key made of a size and a Bitmap config. a() returns the key to the pool it came
 * from so it can be reused.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import com.bumptech.glide.util.Util;

public final class BitmapKey implements ft1 {
    public final ne pool;
    public int size;
    public Bitmap.Config config;

    public BitmapKey(ne pool) {
        this.pool = pool;
    }

    @Override
    public final void a() {
        ne keyPool = this.pool;
        keyPool.g(this);
    }

    @Override
    public final boolean equals(Object object) {
        if ((object instanceof BitmapKey)) {
            BitmapKey bitmapKey = (BitmapKey) object;
            // Two keys match when their sizes are equal and their configs are equal or both null.
            // This agrees with hashCode, which counts a null config as 0.
            return (this.size == bitmapKey.size) && (Util.bothNullOrEqual(this.config, bitmapKey.config));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, size 100 with a null config hashes to 3100.
        int hash = this.size * 31;
        Bitmap.Config config = this.config;
        hash += (config != null ? config.hashCode() : 0);
        return hash;
    }

    @Override
    public final String toString() {
        return SizeConfigStrategy.getBitmapString(this.size, this.config);
    }
}
