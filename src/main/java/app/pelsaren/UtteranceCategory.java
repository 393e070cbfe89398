package app.pelsaren;

/**
 * What started a motion intent: speech, ambient idle motion or a test trigger.
 */
public enum UtteranceCategory {
    SPEECH,
    AMBIENT,
    TEST
}
