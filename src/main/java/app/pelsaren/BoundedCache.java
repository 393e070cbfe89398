package app.pelsaren;

/**
 * A least-recently-used cache holding at most maxSize entries: AndroidX's LruCache (get, and put
 * returning the value it replaced).
 */
public class BoundedCache extends androidx.collection.LruCache<Object, Object> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
