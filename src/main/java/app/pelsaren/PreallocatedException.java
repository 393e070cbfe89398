/*
 * Supplies this exception either as a fresh instance or as one shared instance, chosen by
 * LightweightException.captureStackTraces in obtain. The shared one's stack trace is emptied once
 * at class load, and because it is reused, any state set on it is seen by every later caller.
 */
package app.pelsaren;

public final class PreallocatedException extends LightweightException {

    // Shared instance without a stack trace, used unless stack traces are captured
    public static final PreallocatedException PREALLOCATED;
    static {
        PREALLOCATED = new PreallocatedException();
        PREALLOCATED.setStackTrace(LightweightException.EMPTY_STACK_TRACE);
    }

    public static PreallocatedException obtain() {
        return LightweightException.captureStackTraces ? new PreallocatedException() : PREALLOCATED;
    }

    public PreallocatedException() {}

    public PreallocatedException(Throwable cause) {
        super(cause);
    }
}
