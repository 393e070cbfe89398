/*
 * IllegalStateException subtype that carries only a message.
 */
package app.pelsaren;

public final class StateException extends IllegalStateException {
    public StateException(String message) {
        super(message);
    }
}
