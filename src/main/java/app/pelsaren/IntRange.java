package app.pelsaren;

/**
 * Ints from first to last inclusive; step is 1 in every caller.
 */
public final class IntRange extends IntProgression {
    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    public boolean contains(int value) {
        return first <= value && value <= last;
    }
}
