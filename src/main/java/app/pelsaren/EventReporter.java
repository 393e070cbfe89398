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
}
