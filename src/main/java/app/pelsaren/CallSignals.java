package app.pelsaren;

/** Whether a companion call request is still waiting for the server's answer. */
public final class CallSignals {
    public static volatile boolean pending;

    private CallSignals() {
    }

    /** Clears the waiting request, e.g. once the server has rejected the call. */
    public static void reset() {
        pending = false;
    }
}
