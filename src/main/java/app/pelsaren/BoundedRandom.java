/*
 * Draws uniform ints and longs in a half-open range [min, max) using four primitive draws that
 * subclasses supply. A range that is a power of two takes exactly the needed number of random
 * bits. Any other positive range uses rejection sampling. A span too wide to fit the type redraws
 * full-width values until one lands inside. DEFAULT and platformRandom are fixed once, in the
 * static initializer, from the SDK level.
 */
package app.pelsaren;

public abstract class BoundedRandom {
    public static final DelegatingRandom defaultSource = new DelegatingRandom();
    public static final RandomBase platformRandom;

    public abstract int nextBits(int bits);

    public abstract int nextInt2();

    public abstract int nextIntLimit(int bound);

    public abstract long nextRawLong();

    public int nextIntInRange(int min, int max) {
        // Empty and reversed ranges are rejected; for example, min 5 and max 5 throws.
        if (!(max > min)) {
            String message = ResultKt.boundsErrorMessage(min, max);
            throw new IllegalArgumentException(message.toString());
        }
        int range = max - min;
        // max - min overflows to a negative value when the span exceeds Integer.MAX_VALUE. The one
        // exception is a span of exactly 2^31, which wraps to Integer.MIN_VALUE and is still
        // handled as a power of two.
        if (range > 0 || range == Integer.MIN_VALUE) {
            int value;
            // (-range) & range isolates the lowest set bit, so it equals range only when a single
            // bit is set. For range 8, numberOfLeadingZeros is 28, so nextBits(3) yields 0..7.
            if (((-range) & range) == range) {
                int bits = Integer.numberOfLeadingZeros(range);
                value = nextBits(31 - bits);
            } else {
                // Rejection sampling keeps the result uniform over the range.
                while (true) {

                    int raw = nextInt2();
                    // The unsigned shift gives a non-negative 31-bit value, so the remainder is
                    // never negative.
                    int shifted = raw >>> 1;
                    int remainder = shifted % range;
                    // shifted - remainder is the start of the range-sized block holding the draw,
                    // and adding range - 1 reaches that block's end. The sum overflows to a
                    // negative number only for the final partial block near Integer.MAX_VALUE, and
                    // those draws are retried.
                    if ((shifted - remainder) + (range - 1) >= 0) {


                        value = remainder;
                        break;
                    }
                }
            }
            return min + value;
        }
        int result;
        // Reached only when the span overflowed. Whole ints are drawn until one falls in [min,
        // max).
        do {
            result = nextInt2();
        } while (!(min <= result && result < max));
        return result;
    }

    public long nextLongInRange(long min, long max) {
        if (!(max > min)) {
            String message = ResultKt.boundsErrorMessage(min, max);
            throw new IllegalArgumentException(message.toString());
        }
        long range = max - min;
        // A span wider than Long.MAX_VALUE makes range non-positive and goes to the redraw loop at
        // the end.
        if (range > 0) {
            long value;
            if (((-range) & range) == range) {
                int lowBits = (int) range;
                int highBits = (int) (range >>> 32);
                // A power of two below 2^32 needs only low bits. For range 16,
                // numberOfLeadingZeros is 27, so nextBits(4) yields 0..15.
                if (lowBits != 0) {
                    int bits = Integer.numberOfLeadingZeros(lowBits);
                    value = ((long) nextBits(31 - bits)) & 0xFFFFFFFFL;
                } else if (highBits == 1) {
                    value = ((long) nextInt2()) & 0xFFFFFFFFL;
                } else {
                    // For larger powers, for example 2^40, highBits is 256 and
                    // numberOfLeadingZeros is 23. nextBits(8) fills bits 32..39 and nextInt2 fills
                    // the low 32, giving 0..2^40-1.
                    int bits2 = Integer.numberOfLeadingZeros(highBits);
                    long result = ((long) nextBits(31 - bits2)) << 32;
                    value = result + (((long) nextInt2()) & 0xFFFFFFFFL);
                }
            } else {
                // Rejection sampling keeps the result uniform over the range.
                while (true) {

                    long raw = nextRawLong();
                    long shifted = raw >>> 1;
                    long remainder = shifted % range;
                    // The same partial-block rejection as the int version, carried out on 63-bit
                    // values.
                    if ((shifted - remainder) + (range - 1) >= 0) {


                        value = remainder;
                        break;
                    }
                }
            }
            return min + value;
        }
        long rnd;
        do {
            rnd = nextRawLong();
        } while (!(min <= rnd && rnd < max));
        return rnd;
    }

    public long nextLongBounded() {
        // Returns a value from 0 to 15000 inclusive, because the upper bound is exclusive.
        return nextLongInRange(0L, 15001L);
    }
    /** The default random source (the platform one for this SDK). */
    public static final BoundedRandom DEFAULT;

    static {
        // SDK below 34 uses LegacyRandom; a null sdkInt falls through to the platform one (bt1).
        Integer sdkVersion = AndroidVersion2.sdkInt;
        platformRandom = (sdkVersion != null && sdkVersion.intValue() < 34) ? new LegacyRandom() : new bt1();
        DEFAULT = platformRandom;
    }
}
