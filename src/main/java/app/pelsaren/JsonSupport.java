package app.pelsaren;

/**
 * Checks shared by the number codecs.
 */
public final class JsonSupport {
    private JsonSupport() {
    }

    /** NaN and infinities are not valid JSON numbers. */
    public static void checkFinite(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
        }
    }

    public static void checkFinite(float value) {
        checkFinite((double) value);
    }
}
