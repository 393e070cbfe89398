package app.pelsaren;

/**
 * Marker interface with no members of its own beyond FunctionMarker.
 */
public interface PlaybackListener extends FunctionMarker {
    /** A playback phase of the player ended with result. */
    default void onPhaseChanged(ActionRunResult result) {
    }

    /** Playback stopped on an error; success tells whether what had played counts as shown. */
    default void onError(Exception error, String errorDetail, boolean success) {
    }
}
