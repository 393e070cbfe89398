package app.pelsaren;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache holding at most `maxSize` entries; the least recently used entry is
 * dropped when a put goes over the limit.
 */
public class BoundedCache {
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(100, 0.75f, true);
    private final int maxSize;

    public BoundedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    /** The value for key (now the most recently used), or null. */
    public synchronized Object get(Object key) {
        return this.entries.get(key);
    }

    /** Stores value under key and returns the value it replaced, or null. */
    public synchronized Object put(Object key, Object value) {
        Object previous = this.entries.put(key, value);
        while (this.entries.size() > this.maxSize) {
            Map.Entry<Object, Object> eldest = this.entries.entrySet().iterator().next();
            this.entries.remove(eldest.getKey());
        }
        return previous;
    }
}
