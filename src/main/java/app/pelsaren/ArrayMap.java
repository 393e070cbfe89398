/*
 * Array-backed map that adds the java.util.Map collection views on top of PackedMap storage. The
 * entry, key and value views are built on first request and cached in one shared
 * MapCollectionWrapper, so repeated calls return the same view objects, and the views read through
 * to this map instead of holding a copy of it.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends PackedMap implements Map {
    /**
     * Null until the first call to entrySet, keySet or values, then reused by all three.
     */
    public MapCollectionWrapper mCollections;

    /**
     * Passing null yields an empty map instead of failing.
     */
    public ArrayMap(ArrayMap simpleArrayMap) {
        if (simpleArrayMap != null) {
            putAll((PackedMap) simpleArrayMap);
        }
    }

    @Override
    public final Set entrySet() {
        if (mCollections == null) {
            mCollections = new MapCollectionWrapper(0, this);
        }
        MapCollectionWrapper collectionWrapper = mCollections;
        // Mode 0 selects the entry view; keySet builds the same view type with mode 1.
        if ((MapSetView) collectionWrapper.entrySetView == null) {
            collectionWrapper.entrySetView = new MapSetView(collectionWrapper, 0);
        }
        return (MapSetView) collectionWrapper.entrySetView;
    }

    @Override
    public final Set keySet() {
        if (mCollections == null) {
            mCollections = new MapCollectionWrapper(0, this);
        }
        MapCollectionWrapper collectionWrapper = mCollections;
        if ((MapSetView) collectionWrapper.keySetView == null) {
            collectionWrapper.keySetView = new MapSetView(collectionWrapper, 1);
        }
        return (MapSetView) collectionWrapper.keySetView;
    }

    @Override
    public final void putAll(Map map) {
        int size = this.size;
        // Reserves room for the current size plus the incoming size before the loop, so storage is
        // not grown entry by entry. For example, 3 entries plus a 5-entry map reserves 8. Keys
        // already present are overwritten by put, so the reserve can exceed the final size.
        ensureCapacity(map.size() + size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        if (mCollections == null) {
            mCollections = new MapCollectionWrapper(0, this);
        }
        MapCollectionWrapper collectionWrapper = mCollections;
        if ((MapValuesView) collectionWrapper.valuesView == null) {
            collectionWrapper.valuesView = new MapValuesView(collectionWrapper);
        }
        return (MapValuesView) collectionWrapper.valuesView;
    }

    public ArrayMap() {}
}
