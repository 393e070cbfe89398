package app.pelsaren;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * The image loader's pool of reusable byte/int arrays under the app's name: a Glide ArrayPool
 * that hands every call on to the pool it wraps.
 */
public final class ObjectRegistry implements ArrayPool {
    public final ArrayPool pool;

    public ObjectRegistry() {
        this(new LruArrayPool());
    }

    public ObjectRegistry(ArrayPool pool) {
        this.pool = pool;
    }

    @Override
    @Deprecated
    public <T> void put(T array, Class<T> arrayClass) {
        pool.put(array, arrayClass);
    }

    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
