package app.pelsaren;

/* The speech gate candidate a moment would take; NONE when it takes none. */
public enum GateCandidate {
    NONE
}
