package app.pelsaren;

/**
 * Error, warning and info take a category; debug and trace take only the event.
 */
public interface EventReporter {
    void reportError(String category, String event);

    void reportWarning(String category, String event);

    void reportInfo(String category, String message);

    void reportDebug(String event);

    void reportTrace(String event);

    /** Utterance started playing (the TTS callers' name for reportInfo). */
    default void onStart(String utteranceId, String text) {
        reportInfo(utteranceId, text);
    }

    /** Utterance finished (reportDebug). */
    default void onDone(String utteranceId) {
        reportDebug(utteranceId);
    }

    /** Utterance failed with a user-facing message (reportWarning). */
    default void onError(String utteranceId, String message) {
        reportWarning(utteranceId, message);
    }

    /** Utterance stopped before its end (reportTrace). */
    default void onStopped(String utteranceId) {
        reportTrace(utteranceId);
    }
}
