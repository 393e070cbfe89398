package app.pelsaren;

/**
 * TurnListener calls with their default arguments: a speech error not tied to one utterance has
 * the utterance id "".
 */
public final class TurnListenerDefaults {
    private TurnListenerDefaults() {
    }

    public static void onTtsError(TurnListener listener, String turnId, String message) {
        listener.onTtsError(turnId, "", message);
    }
}
