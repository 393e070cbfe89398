package app.pelsaren;

/**
 * Marker for the state a player is in (PausedState is the paused one).
 */
public interface PlaybackState {
}
