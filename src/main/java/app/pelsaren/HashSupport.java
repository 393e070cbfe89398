/*
 * Hash-folding steps for generated hashCode bodies. hashObject delegates to HashUtils, so its
 * value must be non-null.
 */
package app.pelsaren;

/** hashCode steps for generated equals/hashCode: (h + hash(value)) * multiplier. */
public final class HashSupport {
    private HashSupport() {
    }

    public static int hashLong(long value, int h, int multiplier) {
        return (h + Long.hashCode(value)) * multiplier;
    }

    public static int hashObject(Object value, int h, int multiplier) {
        return HashUtils.hashObject(value, h, multiplier);
    }
}
