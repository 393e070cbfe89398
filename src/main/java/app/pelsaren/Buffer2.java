/*
 * Holds bytes in a ByteQueue and also serves them through the source interfaces, with
 * bufferSource() returning the buffer itself. Reading from one Buffer2 into another copies through
 * a temporary array of one segment's size. Reads that need a fixed count check it first with
 * require and fail with EOFException.
 */
package app.pelsaren;

import java.io.EOFException;

/**
 * A byte buffer in segments, also usable as a source of its own bytes.
 */
public final class Buffer2 extends ByteQueue implements BufferedByteSource, ByteSource {
    /** Moves byteCount bytes from the head of source to the tail of this buffer. */
    public final void write(Buffer2 source, long byteCount) {
        // A negative count, or one larger than the source holds, is rejected before any bytes
        // move.
        if (byteCount < 0 || byteCount > source.size) {
            throw new IllegalArgumentException("byteCount: " + byteCount);
        }
        byte[] chunk = new byte[Segment2.SIZE];
        // Copies in chunks of at most one segment, counting down by the bytes actually read each
        // round.
        while (byteCount > 0) {
            int n = source.read(chunk, 0, (int) Math.min(byteCount, chunk.length));
            write(chunk, 0, n);
            byteCount -= n;
        }
    }

    public final void write(BinaryFrame bytes) {
        byte[] data = bytes.toByteArray();
        write(data, 0, data.length);
    }

    @Override
    public final BinaryFrame readByteString(long byteCount) {
        return new BinaryFrame(readByteArray(byteCount));
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        // An empty buffer reports end of data as -1 rather than 0.
        if (this.size == 0L) {
            return -1L;
        }
        // Moves only what is there: asking for 100 bytes from 30 moves 30 and returns 30.
        long count = Math.min(byteCount, this.size);
        sink.write(this, count);
        return count;
    }

    @Override
    public final Timeout timeout() {
        return Timeout.d;
    }

    @Override
    public final Buffer2 bufferSource() {
        return this;
    }

    @Override
    public final void require(long byteCount) {
        if (this.size < byteCount) {
            // The EOFException is passed through en2.throwUnchecked and thrown, so callers need
            // not declare it.
            throw en2.throwUnchecked(new EOFException());
        }
    }

    @Override
    public final int readInt() {
        // Checking for all four bytes first means a short buffer fails without consuming any of
        // them.
        require(4L);
        // Big-endian: bytes 00 00 01 02 give 258.
        return ((readByte() & 255) << 24) | ((readByte() & 255) << 16) | ((readByte() & 255) << 8) | (readByte() & 255);
    }

    /**
     * Closing releases nothing, as the bytes live only in memory.
     */
    @Override
    public final void close() {
    }
}
