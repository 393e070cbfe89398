package app.pelsaren;

/**
 * How a motion intent is bound: INDEPENDENT runs on its own; SPEECH follows the speech playback.
 */
public enum UtteranceSource2 {
    INDEPENDENT,
    SPEECH
}
