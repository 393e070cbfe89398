package app.pelsaren;

/**
 * Thrown when no barcode was found where one was looked for. One shared instance without a stack
 * trace.
 */
public class SearchFailedException extends LightweightException {
    public static final SearchFailedException INSTANCE = new SearchFailedException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}
