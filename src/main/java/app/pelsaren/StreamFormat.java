package app.pelsaren;

/**
 * The format of a PCM stream: sample rate, channel count and bytes per sample; -1 everywhere when
 * not set.
 */
public class StreamFormat {
    public final int sampleRate;
    public final int channelCount;
    public final int bytesPerSample;

    public StreamFormat(int sampleRate, int channelCount, int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerSample = bytesPerSample;
    }

    @Override
    public String toString() {
        return "StreamFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", bytesPerSample=" + bytesPerSample + "]";
    }
}
