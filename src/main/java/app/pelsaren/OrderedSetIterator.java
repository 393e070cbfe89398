package app.pelsaren;

import android.view.View;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over a BackingMap: kind 1 yields its keys, kind 2 its values. Fails fast when the map
 * changes other than through this iterator's remove.
 */
public final class OrderedSetIterator extends ViewTagProperty implements Iterator {
    public final int kind;

    public OrderedSetIterator(BackingMap backingMap, int kind) {
        super(backingMap);
        this.kind = kind;
    }

    @Override
    public final Object next() {
        checkForComodification();
        BackingMap backingMap = (BackingMap) this.source;
        int index = this.position;
        if (index >= backingMap.size) {
            throw new NoSuchElementException();
        }
        this.position = index + 1;
        this.lastReturned = index;
        Object result = this.kind == 1 ? backingMap.keysArray[index] : backingMap.valuesArray[index];
        moveToNextValid();
        return result;
    }

    // The view-tag members of ViewTagProperty do not apply to a map iterator.
    @Override
    public final Object readValue(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void writeValue(View view, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean valuesDiffer(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }
}
