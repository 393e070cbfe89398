package app.pelsaren;

/** Marker type (no members) of playback music states (PlaybackState2, LingerSpec). */
public interface Marker23 {
}
