/*
 * Stateless LongBinaryOperator that returns the larger of its two longs, usable as a max
 * accumulator.
 */
package app.pelsaren;

import java.util.function.LongBinaryOperator;

public final class LongMaxOperator implements LongBinaryOperator {
    public LongMaxOperator() {
    }

    @Override
    public final long applyAsLong(long left, long right) {
        return Math.max(left, right);
    }
}
