/*
 * Immutable inclusive progression: the three final fields, fixed at construction, drive both
 * isEmpty and the iterator.
 */
package app.pelsaren;

/**
 * Ints from first to last (inclusive) by step, iterated with IntProgressionIterator.
 */
public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        // A zero step could never move from first toward last, so it is refused up front.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean isEmpty() {
        // Example: (1,5,1) and (5,1,-1) are not empty, while (5,1,1) is.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public IntProgressionIterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
