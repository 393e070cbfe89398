package app.pelsaren;

/**
 * A StreamFormat as the audio stretcher makes it; UNSET is the format before configuration.
 */
public class PcmFormat extends StreamFormat {
    public static final PcmFormat UNSET = new PcmFormat(-1, -1, -1);

    public PcmFormat(int sampleRate, int channelCount, int bytesPerSample) {
        super(sampleRate, channelCount, bytesPerSample);
    }
}
