/*
 * Stand-in for the sherpa-onnx class of the same name: one detected speech segment (start sample and
 * samples). Part of the Vad stand-in.
 */
package com.k2fsa.sherpa.onnx;

public final class SpeechSegment {
    public final int start;
    public final float[] samples;

    public SpeechSegment(int start, float[] samples) {
        this.start = start;
        this.samples = samples;
    }
}
