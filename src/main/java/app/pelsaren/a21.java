/*
 * Holds an int arithmetic progression. The constructor rejects zero and Int.MIN_VALUE steps, then
 * snaps last to the final value the step actually reaches, so iteration, equality, hashing and
 * text all use the same end. isEmpty decides by the step's direction. Every empty progression
 * equals every other one and hashes to -1.
 */
package app.pelsaren;

import java.util.Iterator;

/**
 * The ints from first to last (inclusive) by step, as kotlin.ranges.IntProgression holds them;
 * iterator() gives a z11.
 */
public class a21 implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;
    // IntRange's name for first.
    public final int start;

    public a21(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = first;
        this.start = first;
        // The last value actually reached, as the real IntProgression computes it.
        this.last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(first, last, step);
        this.step = step;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getLast() {
        return this.last;
    }

    public final int getStep() {
        return this.step;
    }

    public final boolean isEmpty() {
        // For example, 5 to 1 with step 3 is empty, while 5 to 1 with step -1 is not.
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public final z11 iterator() {
        return new z11(this.first, this.last, this.step);
    }

    /** The same values as a real kotlin IntProgression. */
    public final kotlin.ranges.IntProgression toProgression() {
        return kotlin.ranges.IntProgression.Companion.fromClosedRange(this.first, this.last, this.step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a21)) {
            return false;
        }
        a21 that = (a21) other;
        return (isEmpty() && that.isEmpty()) || (this.first == that.first && this.last == that.last && this.step == that.step);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (((this.first * 31) + this.last) * 31) + this.step;
    }

    @Override
    public String toString() {
        // A negative step prints in downTo form with its sign dropped, as in 10 downTo 2 step 2.
        return this.step > 0 ? this.first + ".." + this.last + " step " + this.step : this.first + " downTo " + this.last + " step " + (-this.step);
    }
}
