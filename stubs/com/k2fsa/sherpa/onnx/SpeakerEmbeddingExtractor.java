/*
 * Stand-in for the sherpa-onnx SpeakerEmbeddingExtractor (its JNI library and the 3D-Speaker network
 * can't be run here). It checks that the model file named by the config exists, as the real loader
 * fails without it, and computes a voice embedding of its own from the log power spectrum (32 ms
 * Hann frames, 10 ms hop, 1024-point FFT, 200 Hz to 4 kHz), averaged over the utterance: the fine
 * structure (each bin less its 25-bin local mean: where the voice's harmonics lie, i.e. its pitch)
 * and the envelope (that local mean in 16 bands: its timbre), each mean-removed. The embedding is
 * their outer product scaled to unit length, so the cosine similarity of two embeddings is the
 * product of the pitch and the timbre similarities: a voice passes only when both match. Needs at
 * least 0.3 s of audio.
 */
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;
import java.io.File;

public final class SpeakerEmbeddingExtractor {
    private static final int FFT = 1024;
    private static final int WIN = 512;
    private static final int LO = 13;
    private static final int HI = 256;
    private static final int SMOOTH = 12;
    private static final int BANDS = 16;
    private final SpeakerEmbeddingExtractorConfig config;

    public SpeakerEmbeddingExtractor(AssetManager assetManager, SpeakerEmbeddingExtractorConfig config) {
        if (assetManager == null && !new File(config.getModel()).isFile()) {
            throw new IllegalArgumentException("speaker model not found: " + config.getModel());
        }
        this.config = config;
    }

    public int dim() {
        return (HI - LO) * BANDS;
    }

    public OnlineStream createStream() {
        return new OnlineStream();
    }

    public boolean isReady(OnlineStream stream) {
        return stream.samples.length >= stream.sampleRate * 3 / 10;
    }

    public float[] compute(OnlineStream stream) {
        float[] x = stream.samples;
        int hop = stream.sampleRate / 100;
        int frames = x.length < WIN ? 0 : 1 + (x.length - WIN) / hop;
        int bins = HI - LO;
        double[] fine = new double[bins];
        double[] envelope = new double[bins];
        double[] re = new double[FFT];
        double[] im = new double[FFT];
        double[] log = new double[HI + SMOOTH];
        for (int f = 0; f < frames; f++) {
            java.util.Arrays.fill(re, 0);
            java.util.Arrays.fill(im, 0);
            for (int i = 0; i < WIN; i++) {
                re[i] = x[f * hop + i] * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (WIN - 1)));
            }
            fft(re, im);
            for (int k = LO - SMOOTH; k < HI + SMOOTH; k++) {
                log[k] = Math.log(re[k] * re[k] + im[k] * im[k] + 1e-10);
            }
            for (int k = LO; k < HI; k++) {
                double local = 0;
                for (int j = k - SMOOTH; j <= k + SMOOTH; j++) {
                    local += log[j];
                }
                local /= 2 * SMOOTH + 1;
                fine[k - LO] += log[k] - local;
                envelope[k - LO] += local;
            }
        }
        double[] bands = new double[BANDS];
        for (int k = 0; k < bins; k++) {
            bands[k * BANDS / bins] += envelope[k] / (bins / (double) BANDS);
        }
        centre(fine);
        centre(bands);
        float[] out = new float[bins * BANDS];
        double norm = 0;
        for (int k = 0; k < bins; k++) {
            for (int b = 0; b < BANDS; b++) {
                double v = fine[k] * bands[b];
                out[k * BANDS + b] = (float) v;
                norm += v * v;
            }
        }
        norm = Math.sqrt(norm);
        if (norm > 0) {
            for (int i = 0; i < out.length; i++) {
                out[i] = (float) (out[i] / norm);
            }
        }
        return out;
    }

    private static void centre(double[] v) {
        double mean = 0;
        for (double d : v) {
            mean += d / v.length;
        }
        for (int i = 0; i < v.length; i++) {
            v[i] -= mean;
        }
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
