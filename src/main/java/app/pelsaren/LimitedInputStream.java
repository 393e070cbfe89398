/*
 * Wraps an input stream so that, after mark, reads and skips stop at the mark's read limit, and
 * reset lifts that limit again. remaining holds the bytes still allowed, with Integer.MIN_VALUE
 * meaning no limit. clampToLimit shrinks each request to it, and consume subtracts what the
 * wrapped stream actually returned.
 */
package app.pelsaren;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * Starts unlimited; zero means the limit is used up, so reads report end of stream.
     */
    public int remaining = Integer.MIN_VALUE;

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int readValue = super.read();
        consume(1L);
        return readValue;
    }

    @Override
    public final int read(byte[] output, int fix1, int fix2) throws IOException {
        // A request of 100 bytes with 30 remaining asks the wrapped stream for only 30.
        int previous = (int) clampToLimit(fix2);
        if (previous == -1) {
            return -1;
        }
        int fix3 = super.read(output, fix1, previous);
        // consume ignores -1, so an end-of-stream result leaves remaining unchanged.
        consume(fix3);
        return fix3;
    }

    public LimitedInputStream(java.io.InputStream ngo) {
        super(ngo);
    }

    /**
     * Returns -1 when nothing is left, the request itself when unlimited or within the limit, and
     * otherwise the remaining count.
     */
    public final long clampToLimit(long value) {
        int index = this.remaining;
        if (index == 0) {
            return -1;
        }
        return (index == Integer.MIN_VALUE || value <= ((long) index)) ? value : (long) index;
    }

    @Override
    public final int available() throws IOException {
        int remainingValue = this.remaining;
        // With a limit set, the wrapped stream's estimate is capped at the bytes still allowed.
        return remainingValue == Integer.MIN_VALUE ? super.available() : Math.min(remainingValue, super.available());
    }

    public final void consume(long j) {
        int i = this.remaining;
        if (i == Integer.MIN_VALUE || j == -1) {
            return;
        }
        this.remaining = (int) ((long) i - j);
    }

    @Override
    public final synchronized void mark(int i) {
        super.mark(i);
        // The mark's read limit becomes the new budget, counted from the mark position.
        this.remaining = i;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // After rewinding to the mark the limit is dropped entirely, not restored.
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long j) throws IOException {
        long j2 = clampToLimit(j);
        if (j2 == -1) {
            // Skipping reports 0, not -1, once the limit is used up.
            return 0L;
        }
        long skip = super.skip(j2);
        consume(skip);
        return skip;
    }
}
