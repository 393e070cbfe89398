package app.pelsaren;

import java.io.Serializable;

// Forwards every call to the shared source instance.
public final class DelegatingRandom extends BoundedRandom implements Serializable {

    @Override
    public final int nextBits(int bitCount) {
        // Holds no state of its own, so every instance draws from the same shared source.
        return BoundedRandom.source.nextBits(bitCount);
    }

    @Override
    public final int nextInt2() {
        return BoundedRandom.source.nextInt2();
    }

    @Override
    public final int nextIntLimit(int limit) {
        return BoundedRandom.source.nextIntLimit(limit);
    }

    @Override
    public final int nextIntInRange(int from, int until) {
        return BoundedRandom.source.nextIntInRange(from, until);
    }

    @Override
    public final long nextRawLong() {
        return BoundedRandom.source.nextRawLong();
    }

    @Override
    public final long nextLongInRange(long from, long until) {
        return BoundedRandom.source.nextLongInRange(from, until);
    }

    @Override
    public final long nextLongBounded() {
        return BoundedRandom.source.nextLongBounded();
    }
}
