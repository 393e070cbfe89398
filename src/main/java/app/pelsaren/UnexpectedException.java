/*
 * Unchecked wrapper that keeps the thrown error as its cause under a fixed message.
 */
package app.pelsaren;

public final class UnexpectedException extends RuntimeException {
    public UnexpectedException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
