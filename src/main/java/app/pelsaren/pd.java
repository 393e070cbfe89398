/*
 * Each mutating override calls the ArrayMap version first and then stores the resulting size in c.
 * Lookups by index go straight to ArrayMap, so c matters only to callers that read the field.
 */
package app.pelsaren;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.Map;

/**
 * androidx.collection.ArrayMap under its short name. c is the size, kept current by every call
 * that changes it; h and l read a value and a key by index.
 */
public class pd<K, V> extends ArrayMap<K, V> {
    public int c;

    public pd() {
    }

    /** valueAt */
    public final V h(int index) {
        return valueAt(index);
    }

    /** keyAt */
    public final K l(int index) {
        return keyAt(index);
    }

    @Override
    public V put(K key, V value) {
        // size() is read again rather than adjusted by one, because put on an existing key leaves
        // the size unchanged.
        V previous = super.put(key, value);
        this.c = size();
        return previous;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        this.c = size();
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        super.putAll(array);
        this.c = size();
    }

    @Override
    public V putIfAbsent(K key, V value) {
        V previous = super.putIfAbsent(key, value);
        this.c = size();
        return previous;
    }

    @Override
    public V remove(Object key) {
        V previous = super.remove(key);
        this.c = size();
        return previous;
    }

    @Override
    public boolean remove(Object key, Object value) {
        boolean removed = super.remove(key, value);
        this.c = size();
        return removed;
    }

    @Override
    public V removeAt(int index) {
        V previous = super.removeAt(index);
        this.c = size();
        return previous;
    }

    @Override
    public void clear() {
        super.clear();
        // After clear the map is empty, so 0 is stored without asking size().
        this.c = 0;
    }
}
