/*
 * Stand-in for the sherpa-onnx class of the same name (the sherpa-onnx AAR and its JNI library can't be
 * had here). Written from the app's callers: the Silero VAD model file (an asset path) and its
 * detection settings, in seconds.
 */
package com.k2fsa.sherpa.onnx;

public final class SileroVadModelConfig {
    public final String model;
    public final float threshold;
    public final float minSpeechDuration;
    public final float minSilenceDuration;
    public final int windowSize;
    public final float maxSpeechDuration;

    public SileroVadModelConfig(String model, float threshold, float minSpeechDuration, float minSilenceDuration,
            int windowSize, float maxSpeechDuration) {
        this.model = model;
        this.threshold = threshold;
        this.minSpeechDuration = minSpeechDuration;
        this.minSilenceDuration = minSilenceDuration;
        this.windowSize = windowSize;
        this.maxSpeechDuration = maxSpeechDuration;
    }
}
