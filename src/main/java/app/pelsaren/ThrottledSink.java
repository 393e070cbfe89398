/*
 * Buffers bytes written to an HTTP/2 stream and sends them to the stream's writer in segments.
 * write2 sends segments whenever at least 16384 bytes are buffered. flush sends everything and
 * flushes after each segment. close drains the buffer with the final flag, then marks the sink
 * closed and flushes. emitSegment waits under the stream's lock while a stream-side condition
 * holds, unless the sink is unlimited, closed or the stream has an ErrorCode set. It then claims
 * an allowance under the lock and writes outside the lock, bracketed by the stream's timeout.
 */
package app.pelsaren;

import okhttp3.internal.http2.ErrorCode;

public final class ThrottledSink implements TimedSink {
    public final Buffer2 buffer = new Buffer2();
    public boolean closed;
    public final Http2Stream stream;
    public final boolean unlimited;

    public ThrottledSink(Http2Stream stream, boolean unlimited) {
        this.stream = stream;
        this.unlimited = unlimited;
    }

    public final void emitSegment(boolean outFinished) {
        long size;
        boolean finished;
        Http2Stream stream = this.stream;
        synchronized (stream) {
            stream.l.i();
            try {
                // The wait ends early when this sink is unlimited or closed, or when an error code
                // appears, so a failed stream does not block the writer.
                while (stream.e >= stream.f && !this.unlimited && !this.closed) {
                    ErrorCode errorCode;
                    synchronized (stream) {
                        errorCode = stream.m;
                    }
                    if (errorCode != null) {
                        break;
                    }
                    stream.k();
                }
            } finally {
                stream.l.m();
            }
            stream.b();
            // The segment is the smaller of the buffered bytes and the stream-side allowance, and
            // it is recorded on the stream before the lock is released.
            size = Math.min(stream.f - stream.e, this.buffer.size);
            stream.e += size;
            // The final flag is set only when requested and this segment empties the buffer. For
            // example, with 20000 bytes buffered and an allowance of 16384, the first segment is
            // not final and the close loop sends the rest as final.
            finished = outFinished && size == this.buffer.size;
        }
        this.stream.l.i();
        try {
            Http2Stream writingStream = this.stream;
            writingStream.b.writeData(writingStream.a, finished, this.buffer, size);
        } finally {
            this.stream.l.m();
        }
    }

    @Override
    public final void close() {
        Http2Stream stream = this.stream;
        byte[] emptyBytes = ConfigUtil.EMPTY_BYTES;
        boolean noError;
        synchronized (stream) {
            // A second close returns without sending anything.
            if (this.closed) {
                return;
            }
            synchronized (stream) {
                noError = stream.m == null;
            }
        }
        Http2Stream closingStream = this.stream;
        if (!closingStream.j.unlimited) {
            if (this.buffer.size > 0L) {
                while (this.buffer.size > 0L) {
                    emitSegment(true);
                }
            } else if (noError) {
                // With nothing buffered and no error, an empty final data frame ends the stream.
                closingStream.b.writeData(closingStream.a, true, null, 0L);
            }
        }
        synchronized (this.stream) {
            // closed is set under the same lock that emitSegment's wait loop reads it under.
            this.closed = true;
        }
        this.stream.b.flush();
        this.stream.a();
    }

    @Override
    public final void flush() {
        Http2Stream stream = this.stream;
        byte[] emptyBytes = ConfigUtil.EMPTY_BYTES;
        synchronized (stream) {
            stream.b();
        }
        while (this.buffer.size > 0L) {
            emitSegment(false);
            this.stream.b.flush();
        }
    }

    @Override
    public final en2 timeout() {
        return this.stream.l;
    }

    @Override
    public final void write2(Buffer2 source, long byteCount) {
        d10.o(source, "source");
        byte[] emptyBytes = ConfigUtil.EMPTY_BYTES;
        Buffer2 buffer = this.buffer;
        buffer.write(source, byteCount);
        // Only full 16384-byte amounts trigger sending. A smaller remainder stays buffered until
        // more data arrives, or until flush or close.
        while (buffer.size >= 16384L) {
            emitSegment(false);
        }
    }
}
