package app.pelsaren;

/**
 * Backing operations for the key, value and entry views of a packed map or set. Each view is
 * created once by its owner and kept in the fields below.
 */
public abstract class MapCollectionsBase {
    public MapSetView entrySetView;
    public MapSetView keySetView;
    public MapValuesView valuesView;

    public abstract void colClear();

    public abstract Object colGetEntry(int index, int offset);

    public abstract PackedMap colGetMap();

    public abstract int colGetSize();

    public abstract int colIndexOfKey(Object key);

    public abstract int colIndexOfValue(Object value);

    public abstract void colPut(Object key, Object value);

    public abstract void colRemoveAt(int index);

    public abstract Object colSetValue(int index, Object value);
}
