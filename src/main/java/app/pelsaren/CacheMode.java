package app.pelsaren;

/**
 * When the speech cache keeps audio: IMMEDIATE after the first request of a text, AFTER_TWO_HITS
 * only once the same text has been asked for twice.
 */
public enum CacheMode {
    IMMEDIATE,
    AFTER_TWO_HITS
}
