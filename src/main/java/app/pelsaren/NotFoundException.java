package app.pelsaren;

/**
 * A barcode reader found no barcode (see SearchFailedException). One shared instance.
 */
public final class NotFoundException extends SearchFailedException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}
