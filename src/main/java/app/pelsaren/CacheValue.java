package app.pelsaren;

/**
 * A cached source with its key, whether it may be kept in the memory cache and whether it may be
 * recycled, and the listener told when it is released.
 */
public final class CacheValue {
    public final ItemSource2 source;
    public final boolean cacheable;
    public final boolean recyclable;
    public final CacheKey key;
    public final CacheListenerImpl listener;

    public CacheValue(ItemSource2 source, boolean cacheable, boolean recyclable, CacheKey key, CacheListenerImpl listener) {
        this.source = source;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }
}
