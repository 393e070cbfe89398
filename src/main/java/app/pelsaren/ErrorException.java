/*
 * A checked exception that carries an error code and a flag for whether the failure is
 * recoverable, along with its message.
 */
package app.pelsaren;

public final class ErrorException extends Exception {

    public final boolean recoverable;
    public final String code;

    public ErrorException(String code, String message, boolean recoverable) {
        super(message);
        this.code = code;
        this.recoverable = recoverable;
    }
}
