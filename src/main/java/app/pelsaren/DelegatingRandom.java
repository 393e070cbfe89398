/*
 * A BoundedRandom whose seven overridden methods each pass their arguments straight to
 * BoundedRandom.platformRandom and return its result. Instances declare no fields, so all of them
 * share one generator, and a deserialized instance still reaches that same static generator.
 */
package app.pelsaren;

import java.io.Serializable;

// Forwards every call to the shared source instance.
public final class DelegatingRandom extends BoundedRandom implements Serializable {

    @Override
    public final int nextBits(int bitCount) {
        return BoundedRandom.platformRandom.nextBits(bitCount);
    }

    @Override
    public final int nextInt2() {
        return BoundedRandom.platformRandom.nextInt2();
    }

    @Override
    public final int nextIntLimit(int limit) {
        return BoundedRandom.platformRandom.nextIntLimit(limit);
    }

    @Override
    public final int nextIntInRange(int from, int until) {
        // Range rules, such as whether until is exclusive, are whatever platformRandom applies;
        // nothing is checked here.
        return BoundedRandom.platformRandom.nextIntInRange(from, until);
    }

    @Override
    public final long nextRawLong() {
        return BoundedRandom.platformRandom.nextRawLong();
    }

    @Override
    public final long nextLongInRange(long from, long until) {
        return BoundedRandom.platformRandom.nextLongInRange(from, until);
    }

    @Override
    public final long nextLongBounded() {
        return BoundedRandom.platformRandom.nextLongBounded();
    }
}
