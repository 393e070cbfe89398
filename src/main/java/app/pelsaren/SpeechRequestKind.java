package app.pelsaren;

/**
 * Why speech asks the overlay's speech gate for a lease.
 */
public enum SpeechRequestKind {
    PROACTIVE_VISION
}
