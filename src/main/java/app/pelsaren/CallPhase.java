package app.pelsaren;

/**
 * The phase a call indicator shows, in the order the indicator maps them: connecting, listening,
 * the user speaking, understanding, her speaking, ended (the first and last show no dots).
 */
public enum CallPhase {
    Connecting,
    Listening,
    UserSpeaking,
    Understanding,
    HerSpeaking,
    Ended
}
