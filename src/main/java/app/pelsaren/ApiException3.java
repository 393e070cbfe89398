package app.pelsaren;

/**
 * A failed call of the affection / check-in API, with the server's message and a code (0 when
 * the server gave none).
 */
public final class ApiException3 extends Exception {
    public final int code;

    public ApiException3(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException3(String message) {
        this(message, 0);
    }
}
