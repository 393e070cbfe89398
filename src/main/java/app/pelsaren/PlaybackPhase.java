package app.pelsaren;

/* Phase of the frame-ocean playback session. */
public enum PlaybackPhase {
    BOOTSTRAP,
    IDLE,
    PLAYING,
    RESERVED
}
