package app.pelsaren;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared empty read-only list (kotlin.collections.EmptyList). EmptyItems and cg0 are other names
 * for this one instance.
 */
public final class EmptyList extends AbstractList implements RandomAccess, Serializable, EmptyItems, cg0 {
    public static final EmptyList INSTANCE = new EmptyList();

    public static final EmptyList a = INSTANCE;

    private EmptyList() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public int size() {
        return 0;
    }
}
