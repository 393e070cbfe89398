/*
 * Stand-in for the sherpa-onnx class of the same name (the sherpa-onnx AAR and its JNI library can't be
 * had here). Written from the app's one caller: the Silero settings, the sample rate, the thread
 * count and the execution provider; the other slots the caller passes (null, false, 2, null) are kept
 * as given and not used by the stand-in.
 */
package com.k2fsa.sherpa.onnx;

public final class VadModelConfig {
    public final SileroVadModelConfig sileroVadModelConfig;
    public final Object otherModelConfig;
    public final int sampleRate;
    public final int numThreads;
    public final String provider;
    public final boolean debug;
    public final int option;
    public final Object extra;

    public VadModelConfig(SileroVadModelConfig sileroVadModelConfig, Object otherModelConfig, int sampleRate,
            int numThreads, String provider, boolean debug, int option, Object extra) {
        this.sileroVadModelConfig = sileroVadModelConfig;
        this.otherModelConfig = otherModelConfig;
        this.sampleRate = sampleRate;
        this.numThreads = numThreads;
        this.provider = provider;
        this.debug = debug;
        this.option = option;
        this.extra = extra;
    }
}
