/*
 * Changes the playback speed of mono 16-bit PCM byte chunks, with pitch held at 1, by feeding them
 * through a SpeedPitchProcessor and its TimeStretchStream. A speed of exactly 1 builds no
 * processor, and write then returns plain copies of its input. Callers push chunks through write,
 * which returns whatever stretched output is ready, and call flush at end of stream to pad and
 * drain the rest. The flushed flag makes the next write after a flush reconfigure the processor
 * first, carryByte keeps an odd trailing byte between writes, and once reset has run every write
 * returns nothing.
 */
package app.pelsaren;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.NoSuchElementException;

public final class AudioStretcher {

    public final SpeedPitchProcessor stretcher;
    public Byte carryByte;
    public boolean released;
    public boolean flushed;

    public AudioStretcher(int inputSampleRate, float speed) {
        SpeedPitchProcessor processor;
        // At speed 1.0 stretcher stays null, so write copies data through and drainOutput yields
        // empty arrays.
        if (speed == 1.0F) {
            processor = null;
        } else {
            // Fields are first set to the same defaults that reset restores, then the requested
            // speed is applied.
            processor = new SpeedPitchProcessor();
            processor.speed = 1.0F;
            processor.pitch = 1.0F;
            processor.outputFormat = processor.inputFormat = PcmFormat.UNSET;
            ByteBuffer empty = AudioBuffers.EMPTY;
            processor.inputBuffer = empty;
            processor.shortBuffer = empty.asShortBuffer();
            processor.outputBuffer = empty;
            processor.sampleRate = -1;
            // This branch runs only for a speed other than 1.0, so the new speed is stored and
            // pendingReset is set.
            if (processor.speed != speed) {
                processor.speed = speed;
                processor.pendingReset = true;
            }

            if (processor.pitch != 1.0F) {
                processor.pitch = 1.0F;
                processor.pendingReset = true;
            }

            // Mono 16-bit PCM in and out; the output rate follows the input unless overridden.
            PcmFormat inputFormat = new PcmFormat(inputSampleRate, 1, 2);
            // sampleRate was set to -1 just above, so the output rate equals the input rate: 44100
            // in gives 44100 out.
            int overrideRate = processor.sampleRate;
            int outputSampleRate = overrideRate != -1 ? overrideRate : inputSampleRate;
            processor.inputFormat = inputFormat;
            processor.outputFormat = new PcmFormat(outputSampleRate, 1, 2);
            processor.pendingReset = true;
            // write reads sonicStream without a null check, so it relies on the stream existing
            // after this configure or the one write makes after a flush.
            processor.configure();
        }

        this.stretcher = processor;
    }

    /**
     * Restores the processor defaults and drops its stream. released stays true from here on, so
     * every later write returns an empty array, and with flushed true a flush returns an empty
     * array at once.
     */
    public final void reset() {
        this.released = true;
        this.flushed = true;
        this.carryByte = null;
        SpeedPitchProcessor processor = this.stretcher;
        if (processor != null) {
            processor.speed = 1.0F;
            processor.pitch = 1.0F;
            processor.outputFormat = processor.inputFormat = PcmFormat.UNSET;
            ByteBuffer empty = AudioBuffers.EMPTY;
            processor.inputBuffer = empty;
            processor.shortBuffer = empty.asShortBuffer();
            processor.outputBuffer = empty;
            processor.sampleRate = -1;
            processor.pendingReset = false;
            processor.sonicStream = null;
        }
    }

    /**
     * Moves every frame the stream has produced into a fresh byte array. Frames are staged in
     * processor.inputBuffer, which is reused and grown when it is smaller than the pending output.
     * That buffer is then exposed as outputBuffer, read out, and swapped for the empty buffer, so
     * each byte is returned only once.
     */
    public final byte[] drainOutput() {
        SpeedPitchProcessor processor = this.stretcher;
        if (processor != null) {
            TimeStretchStream stream = processor.sonicStream;
            if (stream != null) {
                int outputFrames = stream.outputFrameCount;
                int channelCount = stream.channelCount;
                // Two bytes per 16-bit sample: 300 mono frames give 600 bytes.
                int outputSize = outputFrames * channelCount * 2;
                if (outputSize > 0) {
                    if (processor.inputBuffer.capacity() < outputSize) {
                        processor.shortBuffer = (processor.inputBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder())).asShortBuffer();
                    } else {
                        ((Buffer) processor.inputBuffer).clear();
                        ((Buffer) processor.shortBuffer).clear();
                    }
                    ShortBuffer shorts = processor.shortBuffer;
                    // After the grow or clear, the short view holds at least outputSize / 2
                    // shorts, so frames comes out equal to outputFrameCount here.
                    int frames = Math.min(shorts.remaining() / channelCount, stream.outputFrameCount);
                    short[] output = stream.outputBuffer;
                    int samples = frames * channelCount;
                    shorts.put(output, 0, samples);
                    // The count drops by the frames taken, and any samples past them are shifted
                    // to the front of the stream's output array.
                    int framesLeft = stream.outputFrameCount -= frames;
                    short[] remaining = stream.outputBuffer;
                    System.arraycopy(remaining, samples, remaining, 0, framesLeft * channelCount);
                    ((Buffer) processor.inputBuffer).limit(outputSize);
                    // The limit set just before ends the readable bytes at outputSize, even when
                    // the reused buffer is larger.
                    processor.outputBuffer = processor.inputBuffer;
                }
            }
            ByteBuffer result = processor.outputBuffer;
            // Swapping in the empty buffer stops a second drain from returning the same bytes
            // again.
            processor.outputBuffer = AudioBuffers.EMPTY;
            if (result != null) {
                byte[] bytes = new byte[result.remaining()];
                result.get(bytes);
                return bytes;
            }
        }
        return new byte[0];
    }

    /**
     * Ends the stream. It pads the pending input with silence, runs processing once more, trims
     * the output to what the real remaining input should yield, clears the stream's input state
     * and drains. A second flush before another write returns an empty array.
     */
    public final byte[] flush() {
        if (this.flushed) {
            return new byte[0];
        } else {
            this.flushed = true;
            this.carryByte = null;
            SpeedPitchProcessor processor = this.stretcher;
            if (processor != null) {
                TimeStretchStream stream = processor.sonicStream;
                if (stream != null) {
                    int remainingFrames = stream.inputFrameCount;
                    float speed = stream.speed;
                    float pitch = stream.pitch;
                    float rateRatio = stream.rate * pitch;
                    // Output already queued plus the remaining input scaled by speed, pitch and
                    // rate, rounded to the nearest frame. With no output, 1000 frames left, speed
                    // 2, pitch 1, rate 1 and no pitch frames, this gives 1000 / 2 = 500.
                    int expectedOutputFrames = stream.outputFrameCount
                            + (int) ((remainingFrames / (speed / pitch) + stream.pitchFrameCount) / rateRatio + 0.5F);
                    short[] input = stream.inputBuffer;
                    // Pad the input with silence so the remaining samples get processed.
                    int paddingFrames = stream.maxRequiredFrameCount * 2;
                    stream.inputBuffer = stream.ensureCapacity(input, remainingFrames, paddingFrames + remainingFrames);
                    int sample = 0;
                    while (true) {
                        int channelCount = stream.channelCount;
                        // Writes paddingFrames * channelCount zero samples just after the existing
                        // ones. With a maxRequiredFrameCount of 100 and mono audio, that is 200
                        // zeros starting at index remainingFrames.
                        if (sample >= paddingFrames * channelCount) {
                            break;
                        }
                        stream.inputBuffer[channelCount * remainingFrames + sample] = 0;
                        sample++;
                    }
                    stream.inputFrameCount = paddingFrames + stream.inputFrameCount;
                    stream.processInput();
                    // Any frames beyond the expected count are dropped, so the tail produced only
                    // from the padding is not returned.
                    if (stream.outputFrameCount > expectedOutputFrames) {
                        stream.outputFrameCount = expectedOutputFrames;
                    }
                    // Zeroing these counts discards the padding, so input starts empty again when
                    // a later write reconfigures.
                    stream.inputFrameCount = 0;
                    stream.remainingInputToCopyFrameCount = 0;
                    stream.pitchFrameCount = 0;
                }
            }

            return this.drainOutput();
        }
    }

    /**
     * Takes native-order 16-bit PCM bytes and returns the stretched bytes ready so far, which may
     * be none. Empty input, or a call after reset, returns an empty array.
     */
    public final byte[] write(byte[] data) {
        if (!this.released && data.length != 0) {
            boolean wasFlushed = this.flushed;
            SpeedPitchProcessor processor = this.stretcher;
            // A write after flush first calls configure again and clears flushed, so the next
            // flush does real work.
            if (wasFlushed) {
                if (processor != null) {
                    processor.configure();
                }

                this.flushed = false;
            }

            if (processor == null) {
                return Arrays.copyOf(data, data.length);
            } else {
                // A byte held back from the last write is prepended. One carried byte plus a
                // 4-byte chunk makes 5 bytes: 4 are processed and the last is carried again.
                Byte carry = this.carryByte;
                if (carry != null) {
                    data = ArrayHelpers.concat(new byte[]{carry}, data);
                }

                // An odd trailing byte is kept for the next write so samples stay 16-bit aligned.
                int evenLength = data.length & ~1;
                Byte lastByte;
                if (evenLength < data.length) {
                    if (data.length == 0) {
                        throw new NoSuchElementException("Array is empty.");
                    }
                    lastByte = data[data.length - 1];
                } else {
                    lastByte = null;
                }

                this.carryByte = lastByte;
                // A lone byte, carried or new, is not a whole sample, so nothing is processed yet.
                if (evenLength == 0) {
                    return new byte[0];
                } else {
                    // The chunk is copied into a native-order direct buffer, the same order
                    // drainOutput uses when it stages output.
                    ByteBuffer buffer = ByteBuffer.allocateDirect(evenLength).order(ByteOrder.nativeOrder());
                    ((Buffer) buffer.put(data, 0, evenLength)).flip();
                    if (buffer.hasRemaining()) {
                        TimeStretchStream stream = processor.sonicStream;
                        ShortBuffer shorts = buffer.asShortBuffer();
                        int remaining = buffer.remaining();
                        int remainingShorts = shorts.remaining();
                        int channelCount = stream.channelCount;
                        // A frame is channelCount shorts; with mono input each short is one frame,
                        // and any leftover short that does not fill a frame is not copied.
                        int frames = remainingShorts / channelCount;
                        // The input array is grown as needed, and the new samples are appended
                        // after the queued frames at offset inputFrameCount * channelCount. The
                        // count works out to frames * channelCount shorts.
                        shorts.get(stream.inputBuffer = stream.ensureCapacity(stream.inputBuffer, stream.inputFrameCount, frames),
                                stream.inputFrameCount * channelCount, frames * channelCount * 2 / 2);
                        stream.inputFrameCount += frames;
                        // Processing runs on every write, so stretched output comes back chunk by
                        // chunk rather than only at flush.
                        stream.processInput();
                        ((Buffer) buffer).position(buffer.position() + remaining);
                    }

                    return this.drainOutput();
                }
            }
        } else {
            return new byte[0];
        }
    }
}
