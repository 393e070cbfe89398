package app.pelsaren;

/* Phase of the watched game as read from its screen. */
public enum PhaseState {
    UNKNOWN,
    IDLE,
    PLAYING,
    COMBAT,
    DANGER,
    RESULT
}
