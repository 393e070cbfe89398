/*
 * Lazily filtered view of another ItemSource: it stores the source, a direction flag and a
 * predicate, and each iterator() call creates a FilteringIterator that reads these fields.
 */
package app.pelsaren;

import java.util.Iterator;

/**
 * Filtered iteration over an ItemSource.
 */
public final class FilteredIterable implements ItemSource {
    public final ItemSource source;
    public final boolean reversed;
    public final SingleArgCallback predicate;

    public FilteredIterable(ItemSource source, boolean reversed, SingleArgCallback predicate) {
        this.source = source;
        this.reversed = reversed;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        // A new iterator each call, so the iterable can be walked more than once.
        return new FilteringIterator(this);
    }
}
