package app.pelsaren;

/**
 * A row or image could not be split into black and white (no two clear brightness peaks). One
 * shared instance.
 */
public final class BinarizeFailure extends SearchFailedException {
    public static final BinarizeFailure instance = new BinarizeFailure();

    static {
        instance.setStackTrace(EMPTY_STACK_TRACE);
    }
}
