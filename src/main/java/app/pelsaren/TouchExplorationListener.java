package app.pelsaren;

/**
 * Told when the accessibility touch-exploration mode turns on or off.
 */
public interface TouchExplorationListener {
    void onTouchExplorationStateChanged(boolean enabled);
}
