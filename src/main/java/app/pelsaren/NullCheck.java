/*
 * Fails fast on a null argument with a fixed message; otherwise returns the value for chaining.
 */
package app.pelsaren;

/**
 * Argument checks.
 */
public final class NullCheck {
    private NullCheck() {
    }

    public static <T> T requireNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }
}
