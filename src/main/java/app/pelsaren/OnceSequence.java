package app.pelsaren;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/** A sequence that may be iterated only once (an iterator-backed source); a second iterator() throws. */
public final class OnceSequence<T> implements ItemSource<T> {
    private final AtomicReference<Sequence<T>> source;

    public OnceSequence(Sequence<T> source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public Iterator<T> iterator() {
        Sequence<T> sequence = source.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
