package app.pelsaren;

/**
 * A barcode was found but its content does not form valid data. One shared instance.
 */
public final class DecodeException extends LightweightException {
    public static final DecodeException FORMAT_ERROR = new DecodeException();

    static {
        FORMAT_ERROR.setStackTrace(EMPTY_STACK_TRACE);
    }
}
