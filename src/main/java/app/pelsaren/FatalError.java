/*
 * Unchecked Error that carries a message together with its cause.
 */
package app.pelsaren;

public final class FatalError extends Error {
    public FatalError(String message, Throwable cause) {
        super(message, cause);
    }
}
