package app.pelsaren;

/**
 * The speech settings the voice call reads.
 */
public final class SpeechSettings {
    private SpeechSettings() {
    }

    public static SpeechSpeed getSpeechSpeed() {
        return AppUtils.getSpeechSpeed();
    }
}
