package app.pelsaren;

/**
 * The speech session SpeechController holds (TtsEngine is its kind).
 */
public interface Marker21 {
}
