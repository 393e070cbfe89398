package app.pelsaren;

/**
 * Base of the shared barcode exceptions: a is whether fresh instances (with stack traces) are
 * made, b the empty stack trace given to shared ones.
 */
public abstract class ThrowableBase extends LightweightException {
    public static final boolean a = LightweightException.captureStackTraces;
    public static final StackTraceElement[] b = LightweightException.EMPTY_STACK_TRACE;
}
