package app.pelsaren;

/** Hash folding for generated hashCode bodies. */
public final class NumberParser {
    private NumberParser() {
    }

    /** (hash + the long's hash) * multiplier. */
    public static int mixLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
