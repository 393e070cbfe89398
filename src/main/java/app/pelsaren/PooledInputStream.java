package app.pelsaren;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * Glide's RecyclableBufferedInputStream under the app's name: a buffered stream whose buffer
 * comes from, and goes back to (release()), the array pool.
 */
public final class PooledInputStream extends RecyclableBufferedInputStream {
    public PooledInputStream(InputStream in, ArrayPool arrayPool) {
        super(in, arrayPool);
    }
}
