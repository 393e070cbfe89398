package app.pelsaren;

/**
 * Thrown when the data does not hold what the decoder looks for. One shared instance without a
 * stack trace.
 */
public final class DecodeNotFoundException extends LightweightException {
    public static final DecodeNotFoundException INSTANCE;

    static {
        INSTANCE = new DecodeNotFoundException();
        INSTANCE.setStackTrace(LightweightException.EMPTY_STACK_TRACE);
    }

    private DecodeNotFoundException() {}
}
