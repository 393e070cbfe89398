package app.pelsaren;

/**
 * Whether a failed speech attempt is tried again or finishes as failed.
 */
public enum RetryDecision {
    RETRY,
    FAIL
}
