/*
 * Prepares a speed and pitch stage for audio. If no processing is needed, it passes audio through.
 * Otherwise it either builds a new TimeStretcher from the current settings or resets the counters
 * of the existing one. Every path leaves the output buffer empty.
 */
package app.pelsaren;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public final class SpeedPitchProcessor implements AudioStage {
    public float speed;
    public float pitch;
    public int sampleRate;
    public StreamFormat inputFormat;
    public StreamFormat outputFormat;
    public TimeStretcher sonicStream;

    public ByteBuffer inputBuffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer outputBuffer;
    public boolean pendingReset;

    public final void configure() {
        StreamFormat output = this.outputFormat;
        // Passthrough applies when the output rate is unknown (-1), or when speed and pitch are
        // within 1e-4 of 1 and the rates match. For example, speed 1.00005 with pitch 1.0 at equal
        // rates counts as unity.
        if (output.sampleRate == -1 || (Math.abs(this.speed - 1.0f) < 1.0E-4f && Math.abs(this.pitch - 1.0f) < 1.0E-4f && output.sampleRate == this.inputFormat.sampleRate)) {
            this.outputBuffer = AudioStage.EMPTY_BUFFER;
            return;
        }
        StreamFormat input = this.inputFormat;
        StreamFormat output2 = this.outputFormat;
        // A pending reset rebuilds the stretcher from the current speed, pitch, input rate,
        // channel count and output rate.
        if (this.pendingReset) {
            int inputSampleRate = input.sampleRate;
            int channelCount = input.channelCount;
            float speed = this.speed;
            float pitch = this.pitch;
            int outputSampleRate = output2.sampleRate;
            this.sonicStream = new TimeStretcher(speed, pitch, inputSampleRate, channelCount, outputSampleRate);
            this.outputBuffer = AudioStage.EMPTY_BUFFER;
            return;
        }
        TimeStretcher stream = this.sonicStream;
        // Otherwise the existing stretcher keeps its parameters but has its frame counts, rate
        // positions and period and diff tracking zeroed. This step is skipped if no stretcher has
        // been built.
        if (stream != null) {
            stream.inputFrameCount = 0;
            stream.outputFrameCount = 0;
            stream.pitchFrameCount = 0;
            stream.oldRatePosition = 0;
            stream.newRatePosition = 0;
            stream.remainingInputToCopyFrameCount = 0;
            stream.prevPeriod = 0;
            stream.prevMinDiff = 0;
            stream.minDiff = 0;
            stream.maxDiff = 0;
        }
        this.outputBuffer = AudioStage.EMPTY_BUFFER;
    }
}
