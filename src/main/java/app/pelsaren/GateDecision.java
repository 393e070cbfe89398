package app.pelsaren;

/**
 * The speaker gate's verdict on an utterance: the enrolled speaker (PASS), someone else (REJECT),
 * or not checked (SKIPPED).
 */
public enum GateDecision {
    PASS,
    REJECT,
    SKIPPED
}
