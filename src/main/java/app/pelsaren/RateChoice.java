package app.pelsaren;

/** The answer to the rate prompt: one of its three buttons, or DISMISS when it was cancelled. */
public enum RateChoice {
    POSITIVE,
    NEGATIVE,
    LATER,
    DISMISS
}
