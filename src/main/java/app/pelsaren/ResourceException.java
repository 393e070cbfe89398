/*
 * Checked exception carrying only a message, without a cause.
 */
package app.pelsaren;

public final class ResourceException extends Exception {
    public ResourceException(String message) {
        super(message);
    }
}
