package app.pelsaren;

/**
 * How a PCM player is fed: STREAMING for a turn's continuous stream, SINGLE_SHOT for one request
 * played to its end.
 */
public enum PlaybackMode {
    STREAMING,
    SINGLE_SHOT
}
