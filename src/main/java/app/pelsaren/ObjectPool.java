package app.pelsaren;

import androidx.core.util.Pools;

/**
 * androidx.core.util.Pools.SimplePool under the app's name: keeps up to maxPoolSize released
 * instances for reuse. kind is the merged-class selector of the callers; the pool ignores it.
 */
public class ObjectPool extends Pools.SimplePool {
    public final int kind;

    public ObjectPool(int maxPoolSize, int kind) {
        super(maxPoolSize);
        this.kind = kind;
    }
}
