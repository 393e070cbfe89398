/*
 * Iterates a CompositeSequence's source. Each element is passed to the sequence's argument, used
 * as an ir0 callback, and next returns the callback's result. hasNext follows the source directly.
 */
package app.pelsaren;

import java.util.Iterator;

/**
 * Iterator of a mapping CompositeSequence (kind 1): each source element passes through the
 * sequence's callback.
 */
public final class TransformingIterator implements Iterator {
    public final CompositeSequence sequence;
    public final Iterator iterator;

    public TransformingIterator(CompositeSequence sequence) {
        this.sequence = sequence;
        this.iterator = sequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The callback runs once per next call, so no element is mapped until it is read.
        return ((ir0) this.sequence.argument).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
