package app.pelsaren;

/** How fast the game is going, as the probe pacer reads it; the poll schedule follows it. */
public enum PaceLevel {
    IDLE,
    NORMAL,
    RUSHED
}
