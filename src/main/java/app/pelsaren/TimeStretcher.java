package app.pelsaren;

/**
 * The stretch stream that SpeedPitchProcessor builds for its current speed, pitch and formats.
 */
public final class TimeStretcher extends TimeStretchStream {
    public TimeStretcher(float speed, float pitch, int inputSampleRate, int channelCount, int outputSampleRate) {
        super(speed, pitch, inputSampleRate, channelCount, outputSampleRate);
    }
}
