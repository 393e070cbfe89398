package app.pelsaren;

/** Told when ImageCache releases a value whose reference was collected. */
public interface CacheListenerImpl {
    void onReleased(CacheKey key, CacheValue value);
}
