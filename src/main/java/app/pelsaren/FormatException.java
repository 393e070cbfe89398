package app.pelsaren;

/**
 * Thrown when decoded barcode data does not have the expected format. One shared instance without
 * a stack trace.
 */
public final class FormatException extends LightweightException {
    public static final FormatException INSTANCE;

    static {
        INSTANCE = new FormatException();
        INSTANCE.setStackTrace(LightweightException.EMPTY_STACK_TRACE);
    }

    private FormatException() {
    }
}
