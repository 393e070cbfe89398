/*
 * Passes PCM byte chunks through an AudioStretcher built for a tempo, and falls back to returning
 * the bytes as they are when there is no stretcher or it fails. process feeds chunks, flush ends
 * the stream, and close shuts it for good. Each failure goes through reportError, which drops the
 * stretcher and calls the handler, so later calls take the pass-through paths. buffer holds source
 * bytes not yet covered by output.
 */
package app.pelsaren;

import java.util.Arrays;

public final class SpeechTempo {
    public long bytesIn;
    public long bytesOut;
    public byte[] buffer;
    public final CallbackInterface errorHandler;
    public final int maxBuffer;
    public boolean closed;
    public double residual;
    public final float tempo;
    public AudioStretcher stretcher;

    public SpeechTempo(int sampleRate, float tempo, CallbackInterface reportError) {
        SeededSupplier stretcherFactory = new SeededSupplier(sampleRate, tempo);
        this.tempo = tempo;
        // errorHandler is set before the stretcher is made, because a creation failure calls
        // reportError, which invokes it.
        this.errorHandler = reportError;
        this.buffer = new byte[0];
        // The buffer limit is twice the sample rate in bytes, for example 32000 for a rate of
        // 16000.
        this.maxBuffer = sampleRate * 2;
        // A tempo of exactly 1 creates no stretcher, so each chunk is copied unchanged.
        if (tempo != 1.0f) {
            try {
                this.stretcher = (AudioStretcher) stretcherFactory.invoke();
            } catch (Exception error) {
                reportError(error);
            } catch (LinkageError error) {
                reportError(error);
            }
        }
    }

    public final byte[] process(byte[] pcm) {
        AudioStretcher s;
        if (this.closed || pcm.length == 0) {
            return new byte[0];
        }
        this.bytesIn = this.bytesIn + pcm.length;
        if (this.stretcher == null) {
            byte[] output = Arrays.copyOf(pcm, pcm.length);
            this.bytesOut += output.length;
            return output;
        }
        this.buffer = ArrayUtils.u0(this.buffer, pcm);
        byte[] output = null;
        try {
            s = this.stretcher;
            d10.l(s);
            output = s.write(pcm);
        } catch (Exception error) {
            reportError(error);
        } catch (LinkageError error) {
            reportError(error);
        }
        // A failed write leaves stretcher null, so all buffered source is returned instead of
        // stretched output.
        if (this.stretcher == null) {
            return drainBuffer();
        }
        if (output == null) {
            output = new byte[0];
        }
        // Drop the source bytes the stretcher has consumed, rounded down to an even byte count.
        this.residual = (double) output.length * tempo + this.residual;
        long whole = (long) this.residual;
        // With tempo 1.5, 101 output bytes and residual 0, residual becomes 151.5 and whole 151.
        // If the buffer holds at least 150 bytes, 150 are consumed and residual keeps 1.5.
        int consumed = Math.min((int) (whole / 2 * 2), this.buffer.length);
        this.residual -= consumed;
        byte[] pending = this.buffer;
        this.buffer = ArrayUtils.l0(consumed, pending, pending.length);
        // Reaching the limit reports an error, which drops the stretcher, and returns this output
        // followed by the raw buffer.
        if (this.buffer.length >= maxBuffer) {
            reportError(new IllegalStateException("Speech tempo buffered one second without sufficient output"));
            this.bytesOut += output.length;
            return ArrayUtils.u0(output, drainBuffer());
        }
        bytesOut += output.length;
        return output;
    }

    public final byte[] flush() {
        if (closed) {
            return new byte[0];
        }
        AudioStretcher s = this.stretcher;
        if (s == null) {
            return drainBuffer();
        }
        byte[] output = new byte[0];
        try {
            d10.l(s);
            output = s.flush();
        } catch (Exception error) {
            reportError(error);
        } catch (LinkageError error) {
            reportError(error);
        }
        if (this.stretcher == null) {
            return drainBuffer();
        }
        // Empty flush output while source bytes remain counts as a failure, and that tail is
        // returned raw.
        if (output.length == 0 && this.buffer.length != 0) {
            reportError(new IllegalStateException("Speech tempo failed to drain its source tail"));
            return drainBuffer();
        }
        this.buffer = new byte[0];
        this.residual = 0.0;
        bytesOut += output.length;
        return output;
    }

    public final void close() {
        // After close, process and flush return empty arrays; stretcher is nulled before reset so
        // reportError will not reset it again.
        this.closed = true;
        byte[] empty = new byte[0];
        this.buffer = empty;
        AudioStretcher prevStretcher = this.stretcher;
        this.stretcher = null;
        if (prevStretcher != null) {
            try {
                prevStretcher.reset();
            } catch (Exception error) {
                reportError(error);
            } catch (LinkageError error) {
                reportError(error);
            }
        }
    }

    public final byte[] drainBuffer() {
        byte[] remaining = this.buffer;
        this.buffer = new byte[0];
        this.residual = 0.0;
        bytesOut += remaining.length;
        return remaining;
    }

    public final void reportError(Throwable throwable) {
        // The field is cleared before reset so a nested failure cannot reach the same stretcher;
        // errors from reset and Exceptions from the handler are swallowed.
        AudioStretcher prevStretcher = this.stretcher;
        this.stretcher = null;
        if (prevStretcher != null) {
            try {
                prevStretcher.reset();
            } catch (Exception e) {
            } catch (LinkageError e) {
            }
        }
        try {
            this.errorHandler.invoke(throwable);
        } catch (Exception e) {
        }
    }
}
