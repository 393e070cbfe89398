package app.pelsaren;

/**
 * Phase of the radio playback state machine (RadioPlaybackState.state). Callers key on the
 * ordinals (RadioActivity: 6 goodnight, 7 vitality, 8 failed; RadioController.refresh: 9 and 10
 * keep the default audio state), so the order must stay.
 */
public enum RadioState {
    PREPARING,
    PLAYING,
    PAUSED,
    INTERMISSION,
    CLOSING,
    GROUP_DONE,
    GOODNIGHT,
    VITALITY,
    FAILED,
    DISABLED,
    STOPPED
}
