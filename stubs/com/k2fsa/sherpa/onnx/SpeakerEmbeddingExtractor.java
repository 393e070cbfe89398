/*
 * Stand-in for the sherpa-onnx SpeakerEmbeddingExtractor (its JNI library and the 3D-Speaker network
 * can't be run here). It checks that the model file named by the config exists, as the real loader
 * fails without it, and computes a 192-value voice embedding of its own: per 25 ms frame (10 ms hop)
 * the log energies of 96 linear bands of a 512-point spectrum, then each band's mean and standard
 * deviation over the utterance, mean-removed and scaled to unit length, so cosine similarity compares
 * spectral shape. Needs at least 0.3 s of audio.
 */
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;
import java.io.File;

public final class SpeakerEmbeddingExtractor {
    private static final int BANDS = 96;
    private static final int FFT = 512;
    private final SpeakerEmbeddingExtractorConfig config;

    public SpeakerEmbeddingExtractor(AssetManager assetManager, SpeakerEmbeddingExtractorConfig config) {
        if (assetManager == null && !new File(config.getModel()).isFile()) {
            throw new IllegalArgumentException("speaker model not found: " + config.getModel());
        }
        this.config = config;
    }

    public int dim() {
        return BANDS * 2;
    }

    public OnlineStream createStream() {
        return new OnlineStream();
    }

    public boolean isReady(OnlineStream stream) {
        return stream.samples.length >= stream.sampleRate * 3 / 10;
    }

    public float[] compute(OnlineStream stream) {
        float[] x = stream.samples;
        int frameLen = stream.sampleRate / 40;
        int hop = stream.sampleRate / 100;
        int frames = x.length < frameLen ? 0 : 1 + (x.length - frameLen) / hop;
        double[] sum = new double[BANDS];
        double[] sumSq = new double[BANDS];
        double[] re = new double[FFT];
        double[] im = new double[FFT];
        for (int f = 0; f < frames; f++) {
            java.util.Arrays.fill(re, 0);
            java.util.Arrays.fill(im, 0);
            for (int i = 0; i < frameLen && i < FFT; i++) {
                double w = 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (frameLen - 1));
                re[i] = x[f * hop + i] * w;
            }
            fft(re, im);
            int binsPerBand = (FFT / 2) / BANDS + 1;
            for (int b = 0; b < BANDS; b++) {
                double e = 1e-10;
                for (int k = b * (FFT / 2) / BANDS; k < Math.min(FFT / 2, b * (FFT / 2) / BANDS + binsPerBand); k++) {
                    e += re[k] * re[k] + im[k] * im[k];
                }
                double log = Math.log(e);
                sum[b] += log;
                sumSq[b] += log * log;
            }
        }
        float[] out = new float[BANDS * 2];
        if (frames == 0) {
            return out;
        }
        double mean = 0;
        for (int b = 0; b < BANDS; b++) {
            double m = sum[b] / frames;
            out[b] = (float) m;
            out[BANDS + b] = (float) Math.sqrt(Math.max(0, sumSq[b] / frames - m * m));
            mean += m;
        }
        mean /= BANDS;
        double norm = 0;
        for (int b = 0; b < BANDS; b++) {
            out[b] -= (float) mean;
        }
        for (float v : out) {
            norm += v * v;
        }
        norm = Math.sqrt(norm);
        if (norm > 0) {
            for (int i = 0; i < out.length; i++) {
                out[i] = (float) (out[i] / norm);
            }
        }
        return out;
    }

    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(ang * k), wi = Math.sin(ang * k);
                    double ur = re[i + k], ui = im[i + k];
                    double vr = re[i + k + len / 2] * wr - im[i + k + len / 2] * wi;
                    double vi = re[i + k + len / 2] * wi + im[i + k + len / 2] * wr;
                    re[i + k] = ur + vr; im[i + k] = ui + vi;
                    re[i + k + len / 2] = ur - vr; im[i + k + len / 2] = ui - vi;
                }
            }
        }
    }

    public void release() {
    }
}
