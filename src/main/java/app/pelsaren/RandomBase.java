/*
 * Adapts BoundedRandom onto a java.util.Random that subclasses supply through baseRandom; each
 * call asks baseRandom again.
 */
package app.pelsaren;

import java.util.Random;

public abstract class RandomBase extends BoundedRandom {
    public abstract Random baseRandom();

    // The mask is zero when bitCount is not positive.
    @Override
    public final int nextBits(int bitCount) {
        // Keeps the top bitCount bits of a random int. For example, bitCount 8 gives nextInt() >>>
        // 24, a value from 0 to 255.
        return (-bitCount >> 31) & (baseRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt2() {
        return baseRandom().nextInt();
    }

    @Override
    public final int nextIntLimit(int upper) {
        // upper must be positive; Random.nextInt throws otherwise.
        return baseRandom().nextInt(upper);
    }

    @Override
    public final long nextRawLong() {
        return baseRandom().nextLong();
    }
}
