/*
 * Checked exception that carries only a message and no cause.
 */
package app.pelsaren;

public final class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
