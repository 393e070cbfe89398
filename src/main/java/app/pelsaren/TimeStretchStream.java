package app.pelsaren;

import java.util.Arrays;

/**
 * Time stretcher for 16-bit interleaved PCM. Speed is changed by dropping or repeating whole pitch
 * periods with a cross-fade (pitch-synchronous overlap-add), so the pitch stays; a pitch or sample
 * rate change is then done by linear resampling. Callers feed inputBuffer/inputFrameCount, call
 * processInput() and take frames from outputBuffer/outputFrameCount.
 */
public class TimeStretchStream {
    /** Lowest and highest voice pitch searched for, in Hz. */
    private static final int MIN_PITCH_HZ = 65;
    private static final int MAX_PITCH_HZ = 400;
    /** Pitch search runs on audio reduced to about this rate. */
    private static final int SEARCH_RATE_HZ = 4000;
    /** Largest value kept for the scaled resampling rates, so their products stay within an int. */
    private static final int MAX_RATE_UNITS = 16384;

    public final int inputSampleRate;
    public final int channelCount;
    public final float speed;
    public final float pitch;
    /** Input rate over output rate. */
    public final float rate;
    public final int minPeriod;
    public final int maxPeriod;
    /** Input frames needed before a pitch period can be searched: two of the longest period. */
    public final int maxRequiredFrameCount;
    private final short[] searchBuffer;

    public short[] inputBuffer;
    public int inputFrameCount;
    public short[] outputBuffer;
    public int outputFrameCount;
    /** Stretched frames waiting to be resampled. */
    public short[] pitchBuffer;
    public int pitchFrameCount;
    /** Frames still to be copied unchanged after the last overlap-add. */
    public int remainingInputToCopyFrameCount;
    /** Positions of the resampler, in scaled old and new rate units. */
    public int oldRatePosition;
    public int newRatePosition;
    /** State of the last pitch search. */
    public int prevPeriod;
    public int prevMinDiff;
    public int minDiff;
    public int maxDiff;

    public TimeStretchStream(float speed, float pitch, int inputSampleRate, int channelCount, int outputSampleRate) {
        this.speed = speed;
        this.pitch = pitch;
        this.inputSampleRate = inputSampleRate;
        this.channelCount = channelCount;
        this.rate = (float) inputSampleRate / outputSampleRate;
        this.minPeriod = inputSampleRate / MAX_PITCH_HZ;
        this.maxPeriod = inputSampleRate / MIN_PITCH_HZ;
        this.maxRequiredFrameCount = this.maxPeriod * 2;
        this.searchBuffer = new short[this.maxRequiredFrameCount];
        this.inputBuffer = new short[this.maxRequiredFrameCount * channelCount];
        this.outputBuffer = new short[this.maxRequiredFrameCount * channelCount];
        this.pitchBuffer = new short[this.maxRequiredFrameCount * channelCount];
    }

    /** Returns buffer, or a copy grown to hold frameCount + additionalFrames frames. */
    public final short[] ensureCapacity(short[] buffer, int frameCount, int additionalFrames) {
        int needed = (frameCount + additionalFrames) * this.channelCount;
        if (buffer.length >= needed) {
            return buffer;
        }
        return Arrays.copyOf(buffer, Math.max(needed, buffer.length + buffer.length / 2));
    }

    /** Stretches the buffered input into the output, keeping what is too short to search yet. */
    public final void processInput() {
        int firstNewOutputFrame = this.outputFrameCount;
        float stretch = this.speed / this.pitch;
        float resample = this.rate * this.pitch;
        if (stretch > 1.00001f || stretch < 0.99999f) {
            stretchInput(stretch);
        } else {
            appendOutput(this.inputBuffer, 0, this.inputFrameCount);
            this.inputFrameCount = 0;
        }
        if (resample != 1.0f) {
            resampleOutput(resample, firstNewOutputFrame);
        }
    }

    private void stretchInput(float stretch) {
        if (this.inputFrameCount < this.maxRequiredFrameCount) {
            return;
        }
        int position = 0;
        do {
            if (this.remainingInputToCopyFrameCount > 0) {
                int frames = Math.min(this.remainingInputToCopyFrameCount, this.maxRequiredFrameCount);
                appendOutput(this.inputBuffer, position, frames);
                this.remainingInputToCopyFrameCount -= frames;
                position += frames;
            } else {
                int period = findPeriod(position);
                if (stretch > 1.0f) {
                    position += period + dropPeriod(position, period, stretch);
                } else {
                    position += repeatPeriod(position, period, stretch);
                }
            }
        } while (position + this.maxRequiredFrameCount <= this.inputFrameCount);
        // Keeps the unprocessed tail at the front of the input.
        int left = this.inputFrameCount - position;
        System.arraycopy(this.inputBuffer, position * this.channelCount, this.inputBuffer, 0, left * this.channelCount);
        this.inputFrameCount = left;
    }

    /**
     * Speeding up: two periods become one cross-faded period, then some input is copied as is so
     * the consumed/produced ratio averages the stretch. Returns the frames written.
     */
    private int dropPeriod(int position, int period, float stretch) {
        int written;
        if (stretch >= 2.0f) {
            written = (int) (period / (stretch - 1.0f));
        } else {
            written = period;
            this.remainingInputToCopyFrameCount = (int) (period * (2.0f - stretch) / (stretch - 1.0f));
        }
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrameCount, written);
        crossFade(written, this.outputBuffer, this.outputFrameCount, position, position + period);
        this.outputFrameCount += written;
        return written;
    }

    /**
     * Slowing down: one period is written as is and then again cross-faded back into itself.
     * Returns the input frames consumed.
     */
    private int repeatPeriod(int position, int period, float stretch) {
        int faded;
        if (stretch < 0.5f) {
            faded = (int) (period * stretch / (1.0f - stretch));
        } else {
            faded = period;
            this.remainingInputToCopyFrameCount = (int) (period * (2.0f * stretch - 1.0f) / (1.0f - stretch));
        }
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrameCount, period + faded);
        System.arraycopy(this.inputBuffer, position * this.channelCount, this.outputBuffer,
                this.outputFrameCount * this.channelCount, period * this.channelCount);
        crossFade(faded, this.outputBuffer, this.outputFrameCount + period, position + period, position);
        this.outputFrameCount += period + faded;
        return faded;
    }

    /** Writes frames fading from input at fromFrame to input at toFrame, linearly over length frames. */
    private void crossFade(int length, short[] target, int targetFrame, int fromFrame, int toFrame) {
        int channels = this.channelCount;
        for (int channel = 0; channel < channels; channel++) {
            int out = targetFrame * channels + channel;
            int from = fromFrame * channels + channel;
            int to = toFrame * channels + channel;
            for (int t = 0; t < length; t++) {
                int mixed = (this.inputBuffer[from] * (length - t) + this.inputBuffer[to] * t) / length;
                target[out] = (short) mixed;
                out += channels;
                from += channels;
                to += channels;
            }
        }
    }

    /**
     * Finds the pitch period at position by the smallest mean absolute difference between the
     * signal and itself shifted by the period. The search runs on a mono signal reduced to about
     * 4 kHz, then is refined at full rate around the coarse result.
     */
    private int findPeriod(int position) {
        int step = this.inputSampleRate > SEARCH_RATE_HZ ? this.inputSampleRate / SEARCH_RATE_HZ : 1;
        int period;
        if (this.channelCount == 1 && step == 1) {
            period = bestShift(this.inputBuffer, position, this.minPeriod, this.maxPeriod);
        } else {
            int frames = this.maxRequiredFrameCount / step;
            int base = position * this.channelCount;
            int group = step * this.channelCount;
            for (int i = 0; i < frames; i++) {
                int sum = 0;
                for (int j = 0; j < group; j++) {
                    sum += this.inputBuffer[base + i * group + j];
                }
                this.searchBuffer[i] = (short) (sum / group);
            }
            period = bestShift(this.searchBuffer, 0, this.minPeriod / step, this.maxPeriod / step) * step;
            int low = Math.max(period - step * 4, this.minPeriod);
            int high = Math.min(period + step * 4, this.maxPeriod);
            if (this.channelCount == 1) {
                period = bestShift(this.inputBuffer, position, low, high);
            } else {
                for (int i = 0; i < this.maxRequiredFrameCount; i++) {
                    int sum = 0;
                    for (int c = 0; c < this.channelCount; c++) {
                        sum += this.inputBuffer[(position + i) * this.channelCount + c];
                    }
                    this.searchBuffer[i] = (short) (sum / this.channelCount);
                }
                period = bestShift(this.searchBuffer, 0, low, high);
            }
        }
        // A weakly periodic frame (small spread between best and worst shift) keeps the previous
        // period, so noise and silence do not make the cut points jump.
        int chosen = period;
        if (this.prevPeriod != 0 && this.minDiff * 3 > this.maxDiff && this.prevMinDiff * 3 <= this.maxDiff) {
            chosen = this.prevPeriod;
        }
        this.prevMinDiff = this.minDiff;
        this.prevPeriod = period;
        return chosen;
    }

    /** Shift in [low, high] with the smallest mean absolute difference of mono samples from start. */
    private int bestShift(short[] samples, int start, int low, int high) {
        if (low < 1) {
            low = 1;
        }
        if (high < low) {
            high = low;
        }
        int best = low;
        int worst = low;
        long bestDiff = Long.MAX_VALUE;
        long worstDiff = -1;
        for (int shift = low; shift <= high; shift++) {
            long diff = 0;
            for (int i = 0; i < shift; i++) {
                diff += Math.abs(samples[start + i] - samples[start + shift + i]);
            }
            // diff / shift compared without division: a / s1 < b / s2  <=>  a * s2 < b * s1.
            if (bestDiff == Long.MAX_VALUE || diff * best < bestDiff * shift) {
                bestDiff = diff;
                best = shift;
            }
            if (worstDiff < 0 || diff * worst > worstDiff * shift) {
                worstDiff = diff;
                worst = shift;
            }
        }
        this.minDiff = (int) (bestDiff / best);
        this.maxDiff = (int) (worstDiff / worst);
        return best;
    }

    /**
     * Moves the frames written since firstFrame into the pitch buffer and resamples them back into
     * the output by linear interpolation; factor is old frames per new frame.
     */
    private void resampleOutput(float factor, int firstFrame) {
        int channels = this.channelCount;
        int fresh = this.outputFrameCount - firstFrame;
        if (fresh > 0) {
            this.pitchBuffer = ensureCapacity(this.pitchBuffer, this.pitchFrameCount, fresh);
            System.arraycopy(this.outputBuffer, firstFrame * channels, this.pitchBuffer, this.pitchFrameCount * channels, fresh * channels);
            this.pitchFrameCount += fresh;
            this.outputFrameCount = firstFrame;
        }
        int oldRate = this.inputSampleRate;
        int newRate = (int) (this.inputSampleRate / factor);
        while (oldRate > MAX_RATE_UNITS || newRate > MAX_RATE_UNITS) {
            oldRate /= 2;
            newRate /= 2;
        }
        if (newRate < 1) {
            newRate = 1;
        }
        int frame = 0;
        for (; frame < this.pitchFrameCount - 1; frame++) {
            // Emits every new-rate frame that falls between old frames [frame, frame + 1).
            while ((long) (this.oldRatePosition + 1) * newRate > (long) this.newRatePosition * oldRate) {
                this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrameCount, 1);
                long left = (long) this.oldRatePosition * newRate;
                long right = left + newRate;
                long at = (long) this.newRatePosition * oldRate;
                for (int c = 0; c < channels; c++) {
                    int a = this.pitchBuffer[frame * channels + c];
                    int b = this.pitchBuffer[(frame + 1) * channels + c];
                    this.outputBuffer[this.outputFrameCount * channels + c] = (short) ((a * (right - at) + b * (at - left)) / newRate);
                }
                this.outputFrameCount++;
                this.newRatePosition++;
            }
            this.oldRatePosition++;
            if (this.oldRatePosition == oldRate) {
                // One whole cycle of both scaled rates has passed; restart to keep the counters small.
                this.oldRatePosition = 0;
                this.newRatePosition = 0;
            }
        }
        if (frame > 0) {
            System.arraycopy(this.pitchBuffer, frame * channels, this.pitchBuffer, 0, (this.pitchFrameCount - frame) * channels);
            this.pitchFrameCount -= frame;
        }
    }

    private void appendOutput(short[] source, int frame, int frames) {
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrameCount, frames);
        System.arraycopy(source, frame * this.channelCount, this.outputBuffer, this.outputFrameCount * this.channelCount, frames * this.channelCount);
        this.outputFrameCount += frames;
    }
}
