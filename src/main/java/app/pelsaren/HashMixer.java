package app.pelsaren;

/** Hash folding for generated hashCode bodies: (hash + the value's hash, 0 for null) * multiplier. */
public final class HashMixer {
    private HashMixer() {
    }

    public static int mixHash(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
