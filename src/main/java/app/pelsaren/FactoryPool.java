package app.pelsaren;

import androidx.core.util.Pools;

/**
 * A thread-safe pool of up to size instances: getValue hands out a pooled instance or a new one
 * from factory, matches(instance) takes it back (false when the pool is full).
 */
public final class FactoryPool implements Matcher2 {
    public final Pools.SynchronizedPool pool;
    public final ObjectFactory factory;

    public FactoryPool(int size, ObjectFactory factory) {
        this.pool = new Pools.SynchronizedPool(size);
        this.factory = factory;
    }

    @Override
    public Object getValue() {
        Object instance = pool.acquire();
        return instance != null ? instance : factory.create();
    }

    @Override
    public boolean matches(Object instance) {
        return pool.release(instance);
    }
}
