package app.pelsaren;

/**
 * Marker interface with no members of its own beyond FunctionMarker.
 */
public interface PlaybackListener extends FunctionMarker {
}
