package app.pelsaren;

/**
 * Data-class hash step for a long field: (acc + hash(value)) * multiplier.
 */
public final class LongHashSupport {
    private LongHashSupport() {
    }

    public static int hashLongAdd(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }
}
