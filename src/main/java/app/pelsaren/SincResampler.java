/*
 * Resamples 16-bit little-endian samples from inputRate up to an equal or higher outputRate, using
 * one 64-tap windowed-sinc filter per fractional phase. pushInput decodes bytes into a growing
 * sample history and then calls readOutput, which emits every output frame the buffered input
 * supports, holding back 32 samples of lookahead unless flushing, and then trims history no later
 * frame can reach. bufferStart, bufferEnd and outputPos are absolute sample counts since the last
 * reset, so a sample's history index is its absolute index minus bufferStart.
 */
package app.pelsaren;

import java.util.Arrays;
import java.util.NoSuchElementException;

public final class SincResampler {
    public final double[][] filterBanks;
    public final int inputRate;
    public final int outputRate;
    public final int phaseCount;
    public short[] history;
    public long bufferStart;
    public long bufferEnd;
    public long outputPos;
    public Byte pendingByte;
    public boolean resetPending;

    public SincResampler(int inputRate, int outputRate) {
        this.inputRate = inputRate;
        this.outputRate = outputRate;
        // Only equal or upward rates up to 192000 are accepted; for example 16000 to 48000 passes,
        // while 48000 to 16000 throws.
        if (inputRate <= 0 || outputRate < inputRate || outputRate > 192000) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // For 16000 to 48000, gcd is 16000, so there are 3 phases at offsets 0, 1/3 and 2/3 of an
        // input sample.
        int phases = outputRate / gcd(inputRate, outputRate);
        this.phaseCount = phases;
        // One 64-tap windowed-sinc low-pass filter per fractional phase.
        double[][] banks = new double[phases][];
        for (int phase = 0; phase < phases; phase++) {
            double fractional = (double) phase / phases;
            double[] coefficients = new double[64];
            for (int tap = 0; tap < 64; tap++) {
                // Tap 31 sits at the center, shifted by the phase's fractional offset.
                double x = (tap - 31) - fractional;
                // Cutoff at 0.94 of the input Nyquist rate; near x = 0 the limit 0.94 of
                // sin(0.94πx)/(πx) is used to avoid dividing by zero.
                double sinc = Math.abs(Math.PI * x * 0.94d) < 1.0E-12d ? 0.94d : Math.sin(Math.PI * x * 0.94d) / (Math.PI * x);
                // Blackman window over a half-width of 32 taps.
                double window = 0.42d + (0.5d * Math.cos((Math.PI * x) / 32.0d)) + (0.08d * Math.cos((6.283185307179586d * x) / 32.0d));
                coefficients[tap] = sinc * window;
            }
            // Each phase is normalised to unit DC gain, so a constant input stays constant at
            // every phase.
            double sum = 0.0d;
            for (int tap2 = 0; tap2 < 64; tap2++) {
                sum += coefficients[tap2];
            }
            for (int tap3 = 0; tap3 < 64; tap3++) {
                coefficients[tap3] = coefficients[tap3] / sum;
            }
            banks[phase] = coefficients;
        }
        this.filterBanks = banks;
        this.history = new short[0];
    }

    public static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    public final byte[] readOutput(boolean isFlush) {
        long safeEnd;
        // Without flushing, the last 32 input samples are held back because upcoming frames' taps
        // still need samples past them; a flush uses everything and treats missing samples as
        // zero.
        if (isFlush) {
            safeEnd = this.bufferEnd;
        } else {
            safeEnd = KtUtils.atLeast(this.bufferEnd - 32, 0L);
        }
        // Ceiling of safeEnd * outputRate / inputRate, the count of frames whose source lies
        // before safeEnd; e.g. safeEnd 10 at 16000 to 48000 gives (480000 + 15999) / 16000 = 30.
        long nextOutputPos = (((this.outputRate * safeEnd) + this.inputRate) - 1) / this.inputRate;
        // Clamped at zero, so when outputPos is already past that count the result is an empty
        // array.
        int availableFrames = (int) KtUtils.atLeast(nextOutputPos - this.outputPos, 0L);
        byte[] outputBytes = new byte[availableFrames * 2];
        for (int i = 0; i < availableFrames; i++) {
            // The integer part of outputPos * inputRate / outputRate picks the input sample and
            // the remainder picks the phase; e.g. outputPos 4 at 16000 to 48000 gives 64000 /
            // 48000 = 1, remainder 16000, phase 1.
            long inputIndex = (this.outputPos * this.inputRate) / this.outputRate;
            long sourceNumerator = this.outputPos * this.inputRate;
            long sourceOffset = sourceNumerator % this.outputRate;
            int phase = (int) (sourceOffset / gcd(this.inputRate, this.outputRate));
            double[] coefficients = this.filterBanks[phase];
            double value = 0.0d;
            for (int j = 0; j < coefficients.length; j++) {
                // Tap j reads input sample inputIndex + j - 31, so tap 31 lines up with
                // inputIndex; samples outside the buffer add nothing.
                long sampleIndex = ((inputIndex + j) - 32) + 1;
                if (sampleIndex >= this.bufferStart && sampleIndex < this.bufferEnd) {
                    short sample = this.history[(int) (sampleIndex - this.bufferStart)];
                    value += sample * coefficients[j];
                }
            }
            // Rounded, clamped to the 16-bit range, then written low byte first.
            int sample2 = KtUtils.clampInt(MathUtils.roundToInt(value), -32768, 32767);
            outputBytes[i * 2] = (byte) sample2;
            outputBytes[(i * 2) + 1] = (byte) (sample2 >> 8);
            this.outputPos++;
        }
        // Drop input samples that no later output frame can reach.
        long keepStart = KtUtils.clampLong(((this.outputPos * this.inputRate) / this.outputRate) - 32, this.bufferStart, this.bufferEnd);
        int dropCount = (int) (keepStart - this.bufferStart);
        if (dropCount > 0) {
            short[] oldHistory = this.history;
            int length = oldHistory.length;
            ArrayChecks.checkRangeEnd(length, oldHistory.length);
            this.history = Arrays.copyOfRange(oldHistory, dropCount, length);
            this.bufferStart = keepStart;
        }
        return outputBytes;
    }

    public final byte[] pushInput(byte[] inputBytes) {
        // Empty input returns no output and leaves any pending reset unapplied.
        if (inputBytes.length == 0) {
            return new byte[0];
        }
        // A pending reset clears buffered input, positions and the carried byte before the new
        // data is taken.
        if (this.resetPending) {
            this.history = new short[0];
            this.bufferStart = 0L;
            this.bufferEnd = 0L;
            this.outputPos = 0L;
            this.pendingByte = null;
            this.resetPending = false;
        }
        byte[] combined;
        if (this.pendingByte != null) {
            combined = ArrayUtils.concat(new byte[]{this.pendingByte.byteValue()}, inputBytes);
        } else {
            combined = inputBytes;
        }
        // An odd trailing byte is carried over to the next call.
        Byte lastByte = null;
        if (combined.length % 2 == 1) {
            if (combined.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            lastByte = combined[combined.length - 1];
        }
        // Assigned whether or not a byte is left over, so an even-length buffer clears the
        // previous carry.
        this.pendingByte = lastByte;
        int sampleCount = combined.length / 2;
        int oldSize = this.history.length;
        this.history = Arrays.copyOf(this.history, oldSize + sampleCount);
        for (int i = 0; i < sampleCount; i++) {
            // The high byte keeps its sign through the shift and the low byte is masked against
            // sign extension; e.g. bytes 0x34, 0x12 give 0x1234.
            this.history[oldSize + i] = (short) (combined[(i * 2) + 1] << 8 | (combined[i * 2] & 0xff));
        }
        this.bufferEnd += sampleCount;
        // Each push returns only the output that became ready, still short of the 32-sample
        // margin.
        return readOutput(false);
    }
}
