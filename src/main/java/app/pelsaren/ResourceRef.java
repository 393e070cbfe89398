package app.pelsaren;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to a value held by ImageCache, registered with its queue. It keeps the key
 * and, when the value may be cached and retention is on, the value's source, so the source can
 * still be handed on after the value itself was collected.
 */
public final class ResourceRef extends WeakReference<CacheValue> {
    public final CacheKey key;
    public final boolean cacheable;
    public ItemSource2 source;

    public ResourceRef(CacheKey key, CacheValue value, ReferenceQueue queue, boolean retain) {
        super(value, queue);
        this.key = key;
        this.source = value.cacheable && retain ? value.source : null;
        this.cacheable = value.cacheable;
    }
}
