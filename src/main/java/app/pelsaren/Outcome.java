package app.pelsaren;

/* What a game moment means for the companion (start, fight, danger, result, highlight). */
public enum Outcome {
    NONE,
    MATCH_START,
    COMBAT_ENTER,
    COMBAT_UPDATE,
    DANGER,
    HIGHLIGHT,
    VICTORY,
    DEFEAT
}
