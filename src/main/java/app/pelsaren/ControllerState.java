package app.pelsaren;

/**
 * The state a playback controller is in; currentKey names it and is reported to the director.
 */
public final class ControllerState {
    public final String currentKey;

    public ControllerState(String currentKey) {
        this.currentKey = currentKey;
    }

    @Override
    public final String toString() {
        return "ControllerState(currentKey=" + this.currentKey + ")";
    }
}
