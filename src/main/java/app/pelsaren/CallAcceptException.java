package app.pelsaren;

/**
 * A request to a voice/companion endpoint that could not be made or was refused; kind says why
 * (1: not configured or not signed in, 2: error answer from the server, 4: unreadable answer).
 */
public class CallAcceptException extends Exception {
    public final int kind;

    public CallAcceptException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
