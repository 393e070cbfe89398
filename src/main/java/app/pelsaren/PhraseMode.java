package app.pelsaren;

/**
 * What the speech controller's phrase gate holds: nothing (IDLE), a phrase that must finish
 * first (HOLD), or a welcome phrase that lets speech through once it ended (WELCOME).
 */
public enum PhraseMode {
    IDLE,
    HOLD,
    WELCOME
}
