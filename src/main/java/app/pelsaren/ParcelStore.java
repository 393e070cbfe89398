package app.pelsaren;

/**
 * Base of the versioned parcel readers/writers: field ids mark each value, and children share the
 * parent's reflection caches.
 */
public abstract class ParcelStore {
    public final CacheMap methodCache;
    public final CacheMap writerCache;
    public final CacheMap classCache;

    public ParcelStore(CacheMap methodCache, CacheMap writerCache, CacheMap classCache) {
        this.methodCache = methodCache;
        this.writerCache = writerCache;
        this.classCache = classCache;
    }

    /** A store for a nested object, positioned at the current data position. */
    public abstract ParcelStore newChild();

    /** Moves to the field with this id; false when the parcel has no such field. */
    public abstract boolean seekToField(int id);

    /** Starts writing the field with this id. */
    public abstract void beginField(int id);
}
