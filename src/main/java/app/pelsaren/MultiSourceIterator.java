/*
 * Walks a ViewGroup's children, a ReadOnlyList or an object array with one shared cursor, and
 * picks the source by kind on every call. Only the ViewGroup form supports remove, which deletes
 * the child that was returned last.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

// kind 0 walks a ViewGroup's children, 1 a read-only list, anything else an array.
public class MultiSourceIterator implements Iterator, MappedMarker {

    public final int kind;
    public final Object source;
    /**
     * Index of the next element to return. It starts at 0 and is never reset.
     */
    public int cursor;

    public MultiSourceIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public MultiSourceIterator(Object[] array) {
        this.kind = 2;
        Checks.checkParam(array, "array");
        this.source = array;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return cursor < ((ViewGroup) source).getChildCount();
            case 1:
                return cursor < ((ReadOnlyList) source).getSize();
            default:
                return cursor < ((Object[]) source).length;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // The cursor advances even when no child exists at that index, so each call on an
                // exhausted iterator moves it further past the end before throwing.
                View v = ((ViewGroup) source).getChildAt(cursor++);
                if (v == null) {
                    throw new IndexOutOfBoundsException();
                }
                return v;
            case 1:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return ((ReadOnlyList) source).get(cursor++);
            default:
                try {
                    return ((Object[]) source)[cursor++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoing the increment leaves the cursor at the array length, so hasNext
                    // stays false. For example, with length 3 and cursor 3, index 3 throws and the
                    // cursor returns to 3.
                    cursor--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                ((ViewGroup) source).removeViewAt(--cursor);
                break;
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
