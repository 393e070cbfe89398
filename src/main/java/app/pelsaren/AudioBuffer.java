/*
 * Holds a gain, a read position, and a sample array of (first × third argument) / 1000 samples, at
 * least one.
 */
package app.pelsaren;

public final class AudioBuffer {
    public final float gain;
    public int position;
    public final short[] samples;

    public AudioBuffer(int i, float f, int i2) {
        this.gain = f;
        int i3 = (i * i2) / 1000;
        this.samples = new short[i3 >= 1 ? i3 : 1];
    }
}
