package app.pelsaren;

/* How the companion listens: standby, on demand, or continuously. */
public enum SpeechMode {
    STANDBY,
    ON_DEMAND,
    CONTINUOUS
}
