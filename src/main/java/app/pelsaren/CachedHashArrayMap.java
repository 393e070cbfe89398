/*
 * Caches the map's hash code in mHashCode and resets it to zero before each overridden mutating
 * call, so hashCode() recomputes through ArrayMap only after a change.
 */
package app.pelsaren;

public final class CachedHashArrayMap extends ArrayMap {
    public int mHashCode;

    @Override
    public final void clear() {
        this.mHashCode = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // Zero means not computed yet, so a map whose real hash is zero is recomputed on every
        // call.
        if (this.mHashCode == 0) {
            this.mHashCode = super.hashCode();
        }
        return this.mHashCode;
    }

    @Override
    public final void putAll(PackedMap arrayMap) {
        this.mHashCode = 0;
        super.putAll(arrayMap);
    }

    @Override
    public final Object removeAt(int i) {
        this.mHashCode = 0;
        return super.removeAt(i);
    }

    @Override
    public final Object setValueAt(int i, Object obj) {
        this.mHashCode = 0;
        return super.setValueAt(i, obj);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        this.mHashCode = 0;
        return super.put(obj, obj2);
    }
}
