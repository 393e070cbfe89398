/*
 * An item source that builds a fresh iterator from the wrapped source on each call to iterator(),
 * in the way set by the kind fixed at construction. The sorting kind is the exception: it reads
 * the whole source at that moment.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Kind 0 wraps the source iterator with a callback, kind 1 uses TransformingIterator, kind 2 iterates in sorted
 * order.
 */
public final class CompositeSequence implements ItemSource {
    public final Object argument;
    public final ItemSource source;
    public final int kind;

    public CompositeSequence(FilteredIterable filteredIterable, Comparator sortComparator) {
        this.kind = 2;
        this.source = filteredIterable;
        this.argument = sortComparator;
    }

    public CompositeSequence(ItemSource itemSource, ir0 callback, int i) {
        this.kind = i;
        // Both branches store the same fields, so any kind value is accepted here. iterator()
        // handles kinds 0 and 1 itself and treats every other value as the sorting case, which
        // casts argument to Comparator.
        switch (i) {
            case 0: {
                this.source = itemSource;
                this.argument = callback;
                return;
            }
            default: {
                this.source = itemSource;
                this.argument = callback;
                return;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        Object target = this.argument;
        ItemSource source = this.source;
        switch (kind) {
            case 0:
                // A new source iterator is started on each call, so every iteration begins the
                // source again.
                return new DistinctByIterator(source.iterator(), (SingleArgCallback) target);
            case 1:
                // TransformingIterator receives this sequence itself rather than an iterator that
                // has already started.
                return new TransformingIterator(this);
            default:
                ArrayList list = new ArrayList();
                Iterator iterator = source.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }
                Comparator comparator = (Comparator) target;
                // Sorting is skipped for zero or one item. Because the items are copied into a
                // list, changes to the source after this call are not seen.
                if (list.size() > 1) {
                    Collections.sort(list, comparator);
                }
                return list.iterator();
        }
    }
}
