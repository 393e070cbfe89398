package app.pelsaren;

/**
 * Data-class hashCode step for a long field, as DataClassHelpers does for the other field types.
 */
public final class HashMath {
    private HashMath() {
    }

    public static int mixLong(long value, int result, int factor) {
        return (result + Long.hashCode(value)) * factor;
    }
}
