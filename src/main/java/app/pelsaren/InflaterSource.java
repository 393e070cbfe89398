/*
 * Decompresses bytes from a buffered upstream source into a segmented sink buffer using a
 * java.util.zip Inflater. read repeats readInflated until it produces bytes, the inflater finishes
 * or needs a dictionary, or upstream runs dry mid-stream. readInflated hands the upstream head
 * segment straight to the inflater, then skips upstream by however many bytes the inflater
 * consumed. The inflater and the upstream source are owned here and released together by close.
 */
package app.pelsaren;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
    public final BufferedSource upstream;
    public final Inflater inflater;
    /**
     * The number of upstream head bytes offered to the inflater and not yet skipped upstream. It
     * is zero when nothing is pending.
     */
    public int bufferedInput;
    public boolean closed;

    public InflaterSource(BufferedSourceImpl upstream, Inflater inflater) {
        this.upstream = upstream;
        this.inflater = inflater;
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        // A zero result while the inflater still expects data means it needs more input, so the
        // loop retries and refills from upstream.
        while(true) {
            long read = this.readInflated(sink, byteCount);
            if (read <= 0L) {
                if (!this.inflater.finished() && !this.inflater.needsDictionary()) {
                    // The stream is not finished but no input remains, so the compressed data was
                    // cut short.
                    if (this.upstream.exhausted()) {
                        throw sneakyThrow(new EOFException("source exhausted prematurely"));
                    }
                    continue;
                }

                // Returns -1 once the inflater has finished or needs a dictionary, which this
                // source never supplies.
                return -1L;
            }

            return read;
        }
    }

    public final long readInflated(Buffer2 sink, long byteCount) {
        if (!(byteCount >= 0L)) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        } else if (!this.closed) {
            if (byteCount == 0L) {
                return 0L;
            } else {
                Segment2 tail = sink.writableSegment(1);
                // The output is limited to the free space in the tail segment, whose capacity is
                // 8192 bytes, so one call never writes past a single segment.
                int toRead = (int)Math.min(byteCount, 8192 - tail.limit);
                // The inflater is refilled only after it has used up its previous input. It reads
                // the head segment's bytes in place, without copying.
                if (this.inflater.needsInput() && !this.upstream.exhausted()) {
                    Segment2 head = this.upstream.bufferSource().head;
                    Intrinsics.checkNotNull(head);

                    this.bufferedInput = head.limit - head.pos;
                    this.inflater.setInput(head.data, head.pos, this.bufferedInput);
                }

                try {
                    int bytesInflated = this.inflater.inflate(tail.data, tail.limit, toRead);
                    if (this.bufferedInput != 0) {
                        // Consumed bytes are the offered bytes minus the remaining ones. For
                        // example, 100 offered with 40 remaining gives 60, which is passed to
                        // upstream.skip.
                        int bytesConsumed = this.bufferedInput - this.inflater.getRemaining();
                        this.bufferedInput -= bytesConsumed;
                        // The upstream is advanced only by the consumed bytes, so bytes the
                        // inflater has not yet read stay buffered for the next call.
                        this.upstream.skip(bytesConsumed);
                    }

                    if (bytesInflated > 0) {
                        tail.limit += bytesInflated;
                        long size = sink.size;
                        sink.size = size + (long)bytesInflated;
                        return bytesInflated;
                    }

                    // Nothing was written: hand the empty tail segment back to the pool
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop();
                        SegmentPool.recycle(tail);
                    }

                    return (long)0;
                } catch (DataFormatException e) {
                    // A corrupt compressed stream surfaces to callers as an IOException.
                    throw sneakyThrow(new IOException(e));
                }
            }
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final void close() throws IOException {
        // The closed flag makes repeated close calls do nothing. The inflater is ended before
        // upstream is closed.
        if (!this.closed) {
            this.inflater.end();
            this.closed = true;
            this.upstream.close();
        }

    }

    @Override
    public final Timeout timeout() {
        return this.upstream.timeout();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
