package app.pelsaren;

/**
 * A barcode reader found no barcode (see SearchFailedException). One shared instance.
 */
public final class BarcodeNotFoundException extends SearchFailedException {
    public static final BarcodeNotFoundException INSTANCE = new BarcodeNotFoundException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}
