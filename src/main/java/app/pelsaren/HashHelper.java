package app.pelsaren;

/** Hash folding for generated hashCode bodies: (hash + the long's hash) * multiplier. */
public final class HashHelper {
    private HashHelper() {
    }

    public static int mixLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
