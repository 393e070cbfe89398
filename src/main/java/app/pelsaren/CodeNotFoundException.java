package app.pelsaren;

/**
 * A barcode reader found no barcode (see SearchFailedException). One shared instance.
 */
public final class CodeNotFoundException extends SearchFailedException {
    public static final CodeNotFoundException INSTANCE = new CodeNotFoundException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}
