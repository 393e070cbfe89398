/*
 * Writes land in buffer, and only the bytes outside a partly filled tail are handed to the wrapped
 * sink at once; that tail waits for a later write, flush or close. After close,
 * emitCompleteSegments, write2 and flush throw, while a second close returns quietly.
 */
package app.pelsaren;

/**
 * A buffered sink over another sink: bytes gather in buffer and go through in whole segments (emitCompleteSegments), or
 * all at flush and close.
 */
public final class RealBufferedSink implements qk {
    public final TimedSink sink;
    public final kk buffer = new kk();
    public boolean closed;

    public RealBufferedSink(TimedSink sink) {
        this.sink = sink;
    }

    @Override
    public final kk buffer() {
        return this.buffer;
    }

    @Override
    public final void emitCompleteSegments() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        long complete = this.buffer.b;
        if (complete == 0L) {
            return;
        }
        // The tail segment stays buffered unless it is full.
        x92 tail = this.buffer.a.g;
        if (tail.c < x92.SIZE) {
            // Example: 10000 bytes buffered and a non-full tail where c minus b is 1808 leaves
            // complete at 10000 - 1808 = 8192.
            complete -= tail.c - tail.b;
        }
        // When only a partial tail is buffered, nothing is written, so small writes stay put.
        if (complete > 0L) {
            this.sink.write2(this.buffer, complete);
        }
    }

    @Override
    public final void write2(kk source, long byteCount) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        source.w(this.buffer, byteCount);
        // Each write pushes out at once whatever whole segments it completed.
        emitCompleteSegments();
    }

    @Override
    public final en2 timeout() {
        return this.sink.timeout();
    }

    @Override
    public final void flush() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        if (this.buffer.b > 0L) {
            this.sink.write2(this.buffer, this.buffer.b);
        }
        // The wrapped sink is flushed even when buffer held nothing.
        this.sink.flush();
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // The finally block marks this closed and closes the wrapped sink even when writing the
        // remainder throws.
        try {
            if (this.buffer.b > 0L) {
                this.sink.write2(this.buffer, this.buffer.b);
            }
        } finally {
            this.closed = true;
            this.sink.close();
        }
    }
}
