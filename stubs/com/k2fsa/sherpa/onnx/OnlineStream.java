/*
 * Stand-in for the sherpa-onnx OnlineStream (its JNI library can't be had here): collects the
 * waveform fed to a SpeakerEmbeddingExtractor until inputFinished().
 */
package com.k2fsa.sherpa.onnx;

public final class OnlineStream {
    float[] samples = new float[0];
    int sampleRate = 16000;
    boolean finished;

    public void acceptWaveform(float[] more, int sampleRate) {
        float[] joined = new float[samples.length + more.length];
        System.arraycopy(samples, 0, joined, 0, samples.length);
        System.arraycopy(more, 0, joined, samples.length, more.length);
        this.samples = joined;
        this.sampleRate = sampleRate;
    }

    public void inputFinished() {
        this.finished = true;
    }

    public void release() {
        this.samples = new float[0];
    }
}
