package app.pelsaren;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * The view-type mapping of one nested adapter (a SessionHandle) in a concatenated list: start maps
 * the adapter's own view type to a global one, end maps a global type back. Global types come from
 * the factory's counter (themeResId) and are registered in the factory's SparseArray, where
 * createSession finds the handle again.
 */
public final class ViewTypeLookup implements RangeMapper {
    public DialogBuilder factory;
    public SparseIntArray localToGlobal;
    public SparseIntArray globalToLocal;
    public SessionHandle wrapper;

    @Override
    public int start(int localType) {
        int index = this.localToGlobal.indexOfKey(localType);
        if (index > -1) {
            return this.localToGlobal.valueAt(index);
        }
        DialogBuilder factory = this.factory;
        int globalType = factory.themeResId++;
        ((SparseArray) factory.target).put(globalType, this.wrapper);
        this.localToGlobal.put(localType, globalType);
        this.globalToLocal.put(globalType, localType);
        return globalType;
    }

    @Override
    public int end(int globalType) {
        int index = this.globalToLocal.indexOfKey(globalType);
        if (index < 0) {
            throw new IllegalStateException("requested global type " + globalType + " does not belong to the adapter");
        }
        return this.globalToLocal.valueAt(index);
    }
}
