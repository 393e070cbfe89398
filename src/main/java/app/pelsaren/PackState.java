package app.pelsaren;

/* Install state of a frame-ocean pack. */
public enum PackState {
    STARTER,
    /** Fetched when a motion state needs it. */
    ON_DEMAND
}
