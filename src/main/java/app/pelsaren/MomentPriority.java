package app.pelsaren;

/* Priority of a game moment. */
public enum MomentPriority {
    NONE
}
