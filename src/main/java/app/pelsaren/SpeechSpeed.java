package app.pelsaren;

/**
 * The stored speech playback speed; factor is the playback rate for voices without their own
 * values.
 */
public enum SpeechSpeed {
    DEFAULT(1.0f),
    BRISK(1.2f);

    public final float factor;

    SpeechSpeed(float factor) {
        this.factor = factor;
    }

    public final float getFactor() {
        return this.factor;
    }
}
