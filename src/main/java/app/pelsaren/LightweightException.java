package app.pelsaren;

/**
 * Base of the barcode decoding exceptions. They are thrown often and mostly shared, so no stack
 * trace is filled in unless captureStackTraces is set (it is under unit tests).
 */
public abstract class LightweightException extends Exception {
    public static final boolean captureStackTraces = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public LightweightException() {
    }

    public LightweightException(Throwable cause) {
        super(cause);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Skips the costly stack walk unless traces are wanted.
        return captureStackTraces ? super.fillInStackTrace() : this;
    }
}
