/*
 * A shared, stateless empty source. Iterating it yields nothing, and every child or alternate
 * lookup, whatever the index, returns the same EMPTY instance.
 */
package app.pelsaren;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

public final class EmptyIterable implements ItemSource, ChildSourceFactory {
    public static final EmptyIterable EMPTY = new EmptyIterable();

    @Override
    public final ItemSource getAltSource(int i) {
        return EMPTY;
    }

    @Override
    public final ItemSource getSource(int i) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
