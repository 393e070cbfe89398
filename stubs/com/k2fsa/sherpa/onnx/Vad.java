/*
 * Stand-in for the sherpa-onnx Vad (its JNI library can't be had here). It runs the Silero VAD model
 * named by the config, read from the app's assets, through onnxruntime (inputs input[1,window],
 * state[2,1,128], sr; outputs output[1,1], stateN), and keeps the segmenting the app relies on: speech
 * starts after minSpeechDuration of windows above threshold, ends after minSilenceDuration below
 * threshold - 0.15 or at maxSpeechDuration, and each finished segment is queued for front()/pop().
 */
package com.k2fsa.sherpa.onnx;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;
import android.content.res.AssetManager;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.LongBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Vad {
    private final VadModelConfig config;
    private final OrtEnvironment env;
    private OrtSession session;
    private float[] state = new float[2 * 128];
    private final ArrayDeque<SpeechSegment> segments = new ArrayDeque<>();
    private final List<float[]> current = new ArrayList<>();
    private final float[] pending;
    private int pendingSize;
    private int processed;
    private int speechStart = -1;
    private int speechRun;
    private int silenceRun;
    private boolean triggered;

    public Vad(AssetManager assetManager, VadModelConfig config) {
        this.config = config;
        this.pending = new float[config.sileroVadModelConfig.windowSize];
        try {
            byte[] model = readModel(assetManager, config.sileroVadModelConfig.model);
            this.env = OrtEnvironment.getEnvironment();
            OrtSession.SessionOptions options = new OrtSession.SessionOptions();
            options.setIntraOpNumThreads(Math.max(1, config.numThreads));
            this.session = env.createSession(model, options);
        } catch (IOException | OrtException e) {
            throw new IllegalStateException("vad model " + config.sileroVadModelConfig.model, e);
        }
    }

    private static byte[] readModel(AssetManager assetManager, String path) throws IOException {
        InputStream in = assetManager != null ? assetManager.open(path) : new java.io.FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public synchronized void acceptWaveform(float[] samples) {
        int i = 0;
        while (i < samples.length) {
            int n = Math.min(pending.length - pendingSize, samples.length - i);
            System.arraycopy(samples, i, pending, pendingSize, n);
            pendingSize += n;
            i += n;
            if (pendingSize == pending.length) {
                processWindow(pending.clone());
                pendingSize = 0;
            }
        }
    }

    private float probability(float[] window) {
        try {
            Map<String, OnnxTensor> inputs = new HashMap<>();
            inputs.put("input", OnnxTensor.createTensor(env, FloatBuffer.wrap(window), new long[]{1, window.length}));
            inputs.put("state", OnnxTensor.createTensor(env, FloatBuffer.wrap(state), new long[]{2, 1, 128}));
            inputs.put("sr", OnnxTensor.createTensor(env, LongBuffer.wrap(new long[]{config.sampleRate}), new long[]{1}));
            try (OrtSession.Result result = session.run(inputs)) {
                float prob = ((float[][]) result.get(0).getValue())[0][0];
                float[][][] next = (float[][][]) result.get(1).getValue();
                for (int a = 0; a < 2; a++) {
                    System.arraycopy(next[a][0], 0, state, a * 128, 128);
                }
                return prob;
            } finally {
                for (OnnxTensor t : inputs.values()) {
                    t.close();
                }
            }
        } catch (OrtException e) {
            throw new IllegalStateException(e);
        }
    }

    private void processWindow(float[] window) {
        SileroVadModelConfig c = config.sileroVadModelConfig;
        float prob = probability(window);
        int windowStart = processed;
        processed += window.length;
        int minSpeech = (int) (c.minSpeechDuration * config.sampleRate);
        int minSilence = (int) (c.minSilenceDuration * config.sampleRate);
        int maxSpeech = (int) (c.maxSpeechDuration * config.sampleRate);
        if (prob > c.threshold) {
            silenceRun = 0;
            if (speechStart < 0) {
                speechStart = windowStart;
                speechRun = 0;
            }
            speechRun += window.length;
            current.add(window);
            if (!triggered && speechRun >= minSpeech) {
                triggered = true;
            }
            if (triggered && processed - speechStart >= maxSpeech) {
                finishSegment();
            }
        } else if (speechStart >= 0) {
            current.add(window);
            if (prob < c.threshold - 0.15f || !triggered) {
                silenceRun += window.length;
            }
            if (!triggered) {
                clearCurrent();
            } else if (silenceRun >= minSilence) {
                finishSegment();
            }
        }
    }

    private void finishSegment() {
        int total = 0;
        for (float[] w : current) {
            total += w.length;
        }
        float[] samples = new float[total];
        int pos = 0;
        for (float[] w : current) {
            System.arraycopy(w, 0, samples, pos, w.length);
            pos += w.length;
        }
        segments.add(new SpeechSegment(speechStart, samples));
        clearCurrent();
    }

    private void clearCurrent() {
        current.clear();
        speechStart = -1;
        speechRun = 0;
        silenceRun = 0;
        triggered = false;
    }

    /** True while the detector is inside a speech run that passed minSpeechDuration. */
    public synchronized boolean isSpeechDetected() {
        return triggered;
    }

    public synchronized boolean empty() {
        return segments.isEmpty();
    }

    public synchronized SpeechSegment front() {
        return segments.peek();
    }

    public synchronized void pop() {
        segments.poll();
    }

    public synchronized void clear() {
        segments.clear();
    }

    /** Forgets the model state, the partial window and any segment in progress. */
    public synchronized void reset() {
        state = new float[2 * 128];
        pendingSize = 0;
        segments.clear();
        clearCurrent();
    }

    public synchronized void flush() {
        if (triggered) {
            finishSegment();
        }
    }

    public synchronized void release() {
        try {
            session.close();
        } catch (OrtException e) {
            // already closed
        }
    }
}
