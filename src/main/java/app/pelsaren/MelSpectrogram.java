/*
 * Computes the log-mel features frame by frame. For each frame, samples are decoded and windowed
 * into re, with im zeroed. An in-place FFT then turns them into spectrum bins, and each mel filter
 * of the lazily built bank weights the bins' power into one band value. The window and the filter
 * bank come from SpectrumConstants and are shared by every call.
 */
package app.pelsaren;

/**
 * The log-mel spectrogram the speaker-channel classifier takes: 16 kHz 16-bit little-endian PCM,
 * 512-point Hann-windowed frames every 160 samples (10 ms), 64 mel bands, 150 frames (1.5 s; shorter
 * audio is padded with silence, longer is cut), laid out band by band ([64][150] in one array), each
 * value log(energy + 1e-6).
 */
public final class MelSpectrogram {
    public static final int BANDS = 64;
    public static final int FRAMES = 150;
    public static final int HOP = 160;
    public static final int FFT = 512;

    private MelSpectrogram() {
    }

    public static float[] compute(byte[] pcm) {
        float[] window = (float[]) SpectrumConstants.window.getValue();
        float[][] bank = (float[][]) SpectrumConstants.lazyTable.getValue();
        // Two bytes make one sample, so an odd trailing byte is dropped.
        int samples = pcm.length / 2;
        float[] out = new float[BANDS * FRAMES];
        double[] re = new double[FFT];
        double[] im = new double[FFT];
        for (int t = 0; t < FRAMES; t++) {
            int start = t * HOP;
            for (int i = 0; i < FFT; i++) {
                int n = start + i;
                // The low byte is masked to 0..255 and the high byte is shifted with its sign,
                // then the pair is cast to short. For example, bytes 0x00, 0x80 give -32768, which
                // becomes -1.0. Indices past the audio read as 0, which supplies the silent
                // padding.
                double sample = n < samples ? (short) ((pcm[n * 2] & 255) | (pcm[n * 2 + 1] << 8)) / 32768.0 : 0.0;
                re[i] = sample * window[i];
                im[i] = 0.0;
            }
            fft(re, im);
            for (int m = 0; m < BANDS; m++) {
                double energy = 0.0;
                float[] filter = bank[m];
                // Only bins below the filter's length are summed, and zero weights are skipped to
                // save work.
                for (int k = 0; k < filter.length; k++) {
                    if (filter[k] != 0f) {
                        energy += filter[k] * (re[k] * re[k] + im[k] * im[k]);
                    }
                }
                // The 1e-6 keeps silent bands finite: zero energy gives about -13.8 instead of
                // negative infinity.
                out[m * FRAMES + t] = (float) Math.log(energy + 1e-6);
            }
        }
        return out;
    }

    /** In-place radix-2 FFT. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        // Bit-reversal reordering by incrementing j as a reversed counter. It is correct only when
        // n is a power of two, as 512 is.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        // Butterfly passes with sizes 2, 4, up to n. Each pass combines half-blocks using twiddle
        // factors of angle -2πk/len.
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int a = i + k;
                    int b = a + len / 2;
                    double vr = re[b] * wr - im[b] * wi;
                    double vi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - vr;
                    im[b] = im[a] - vi;
                    re[a] += vr;
                    im[a] += vi;
                }
            }
        }
    }
}
