package app.pelsaren;

/**
 * The utterance callback used when a streaming turn has none: every event is ignored.
 */
public final class NoOpTtsCallback implements EventReporter {
    @Override
    public void reportError(String category, String event) {
    }

    @Override
    public void reportWarning(String category, String event) {
    }

    @Override
    public void reportInfo(String category, String message) {
    }

    @Override
    public void reportDebug(String event) {
    }

    @Override
    public void reportTrace(String event) {
    }
}
