package app.pelsaren;

import java.util.function.LongUnaryOperator;

/**
 * Adds a byte count to a running total (for AtomicLong.updateAndGet).
 */
public final class AddLengthOp implements LongUnaryOperator {
    public final long length;

    public AddLengthOp(long length) {
        this.length = length;
    }

    @Override
    public long applyAsLong(long total) {
        return total + this.length;
    }
}
