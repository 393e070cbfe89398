package app.pelsaren;

/**
 * Whether a companion call is running; reads CallState.
 */
public final class CallStatus {
    private CallStatus() {
    }

    public static boolean isCallActive() {
        return CallState.isActive();
    }
}
