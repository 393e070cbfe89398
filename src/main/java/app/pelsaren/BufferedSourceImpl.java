/*
 * Serves reads from the inherited buffer and pulls from the upstream source only when the buffer
 * runs short, so one upstream read can satisfy many small reads. require is the common gate:
 * readByte, readInt and readByteString call it to top the buffer up until enough bytes are
 * present, failing with EOFException when the upstream ends first. read and exhausted fetch only
 * when the buffer is empty, while skip alternates between refilling and dropping bytes.
 */
package app.pelsaren;

import java.io.EOFException;

/**
 * A buffered source over an upstream source: reads fill the buffer 8 KiB at a time.
 */
public final class BufferedSourceImpl extends BufferingSource implements BufferedByteSource {
    public BufferedSourceImpl(Source upstream) {
        super(upstream);
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Refill only when nothing is buffered; a single upstream read of up to Segment2.SIZE
        // bytes, where -1 means the upstream has ended.
        if (this.buffer.size == 0L && this.upstream.read(this.buffer, Segment2.SIZE) == -1L) {
            return -1L;
        }
        // Never returns more than is buffered, so a call may return fewer than byteCount bytes:
        // with 3 bytes buffered and byteCount 10 it returns 3.
        return this.buffer.read(sink, Math.min(byteCount, this.buffer.size));
    }

    @Override
    public final Buffer2 bufferSource() {
        return this.buffer;
    }

    @Override
    public final boolean exhausted() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Checking for exhaustion can fill the buffer as a side effect, and later reads consume
        // those bytes.
        return this.buffer.size == 0L && this.upstream.read(this.buffer, Segment2.SIZE) == -1L;
    }

    @Override
    public final void require(long byteCount) {
        // Loops because one upstream read may add fewer bytes than are still missing.
        while (this.buffer.size < byteCount) {
            if (this.upstream.read(this.buffer, Segment2.SIZE) == -1L) {
                throw en2.throwUnchecked(new EOFException());
            }
        }
    }

    @Override
    public final byte readByte() {
        require(1L);
        return this.buffer.readByte();
    }

    @Override
    public final int readInt() {
        require(4L);
        return this.buffer.readInt();
    }

    @Override
    public final void skip(long byteCount) {
        while (byteCount > 0) {
            if (this.buffer.size == 0L && this.upstream.read(this.buffer, Segment2.SIZE) == -1L) {
                throw en2.throwUnchecked(new EOFException());
            }
            // Drops at most what is buffered and then loops to refill: skipping 10 with 4 buffered
            // drops 4, then reads upstream for the remaining 6.
            long n = Math.min(byteCount, this.buffer.size);
            this.buffer.skip(n);
            byteCount -= n;
        }
    }

    @Override
    public final BinaryFrame readByteString(long byteCount) {
        require(byteCount);
        return this.buffer.readByteString(byteCount);
    }

    @Override
    public final Timeout timeout() {
        return this.upstream.timeout();
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (java.io.IOException e) {
            throw en2.throwUnchecked(e);
        }
    }
}
