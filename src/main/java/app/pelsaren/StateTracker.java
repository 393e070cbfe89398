package app.pelsaren;

/**
 * Per-controller state holder that WardrobePreviewController creates with itself. The controller
 * keeps it for its lifetime; no caller reads a member of it.
 */
public final class StateTracker {
    public StateTracker() {
    }
}
