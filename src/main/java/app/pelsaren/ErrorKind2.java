package app.pelsaren;

/**
 * Kind of a radio failure, carried by CompanionException. The lower-case name is sent as the
 * radio_error outcome; TTS is the speech stage, the others come from segment generation.
 */
public enum ErrorKind2 {
    NETWORK,
    RATE_LIMIT,
    TIER_LOCKED,
    INVALID_PIN,
    VITALITY,
    DISABLED,
    GENERATE,
    TTS
}
