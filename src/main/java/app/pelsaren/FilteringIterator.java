/*
 * Lazily filters the iterator of a FilteredIterable. An item is yielded when the predicate's
 * result equals the reversed flag, so reversed true keeps matches and false keeps non-matches.
 * advance() pulls source items until one qualifies and caches it in nextItem. hasNext() and next()
 * call advance() only while state is -1, so repeated hasNext() calls consume nothing.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {

    public final FilteredIterable filter;
    public Object nextItem;
    // -1: not computed yet, 0: no more items, 1: nextItem is ready
    public int state;
    public final Iterator source;

    public FilteringIterator(FilteredIterable filteredSequence) {
        this.filter = filteredSequence;
        this.source = filteredSequence.source.iterator();
        this.state = -1;
    }

    public final void advance() {
        while (this.source.hasNext()) {
            Object next = this.source.next();
            FilteredIterable filteredSequence = this.filter;
            if (((Boolean) filteredSequence.predicate.invoke(next)).booleanValue() == filteredSequence.reversed) {
                this.nextItem = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object obj = this.nextItem;
        this.nextItem = null;
        // Clears the cached item and returns state to -1, so the next hasNext() or next() pulls a
        // fresh item. With source a, b, c and only b kept, hasNext() skips a, next() returns b,
        // then hasNext() drains c and reports false.
        this.state = -1;
        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
