package app.pelsaren;

/**
 * How a wait for the speech visual to become ready ended.
 */
public enum WaitOutcome {
    READY,
    CANCELLED,
    TIMEOUT
}
