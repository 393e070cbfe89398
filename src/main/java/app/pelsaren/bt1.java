/*
 * Implements RandomBase by having each overridden method use the calling thread's
 * ThreadLocalRandom, so instances hold no state of their own.
 */
package app.pelsaren;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class bt1 extends RandomBase {
    @Override
    public final int nextIntInRange(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final long nextLongInRange(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public final long nextLongBounded() {
        // The bound is exclusive, so results run from 0 to 15000 inclusive.
        return ThreadLocalRandom.current().nextLong(15001L);
    }

    @Override
    public final Random baseRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        d10.n(current, "current(...)");
        return current;
    }
}
