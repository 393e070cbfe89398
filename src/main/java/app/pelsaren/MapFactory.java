package app.pelsaren;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;

/**
 * Map builders (kotlin.collections.MapsKt) over the app's Pair: a pair's first is the key and its
 * second the value. Insertion order is kept, and a later pair with the same key replaces the value.
 */
public final class MapFactory {
    private MapFactory() {
    }

    public static Map mapOf(Pair... pairs) {
        return toMap(pairs);
    }

    public static Map toMap(Pair[] pairs) {
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** Puts every pair into map, in order. */
    public static void putAll(Map map, Pair... pairs) {
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }

    public static Map toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Object element : pairs) {
            Pair pair = (Pair) element;
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** A copy of the map. */
    public static Map toMap(Map map) {
        return MapsKt.toMap(map);
    }

    /** A copy of the map with the pair added. */
    public static Map plus(Map map, Pair pair) {
        LinkedHashMap copy = new LinkedHashMap(map);
        copy.put(pair.first, pair.second);
        return copy;
    }

    /** The value for the key; throws NoSuchElementException when the key is missing. */
    public static Object getValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }

    public static Object get(Map map, Object key) {
        return map.get(key);
    }
}
