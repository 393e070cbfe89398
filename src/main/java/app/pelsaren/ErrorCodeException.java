/*
 * Checked exception carrying an error code beside its message; only message goes through
 * Checks.checkParameter, and errorCode is stored without a check.
 */
package app.pelsaren;

public final class ErrorCodeException extends Exception {
    public final String errorCode;

    public ErrorCodeException(String errorCode, String message) {
        super(message);
        Checks.checkParameter(message, "message");
        this.errorCode = errorCode;
    }
}
