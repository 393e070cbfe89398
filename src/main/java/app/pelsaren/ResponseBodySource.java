/*
 * Wraps a body source so that received bytes are counted against the declared length (-1 meaning
 * unknown), and reports completion to the exchange once: at end of stream, at the exact length, or
 * on close.
 */
package app.pelsaren;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * A response body's source that tells its exchange when the body has been read to its end or
 * closed, and fails when more bytes arrive than the declared length.
 */
public final class ResponseBodySource implements Source {
    public final Exchange exchange;
    public final ByteSource delegate;
    public final long contentLength;
    public long bytesReceived;
    public boolean completed;
    public boolean closed;

    public ResponseBodySource(Exchange exchange, ByteSource delegate, long contentLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
        // An empty body counts as complete before any read.
        if (contentLength == 0L) {
            complete(null);
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        long read = this.delegate.read(sink, byteCount);
        if (read == -1L) {
            complete(null);
            return -1L;
        }
        long newBytesReceived = this.bytesReceived + read;
        // With a length of 100 and 90 bytes already received, a read of 20 gives 110 and throws
        // instead of being counted.
        if (this.contentLength != -1L && newBytesReceived > this.contentLength) {
            throw en2.throwUnchecked(new ProtocolException("expected " + this.contentLength + " bytes but received " + newBytesReceived));
        }
        this.bytesReceived = newBytesReceived;
        // Reaching the exact length completes without waiting for a -1 read; an unknown length of
        // -1 never matches, since the count is never negative.
        if (newBytesReceived == this.contentLength) {
            complete(null);
        }
        return read;
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        try {
            this.delegate.close();
            complete(null);
        } catch (IOException e) {
            // A failing close still completes, and the exception the exchange returns is the one
            // thrown.
            throw complete(e);
        }
    }

    private IOException complete(IOException e) {
        // Once completed, later calls hand their exception back unchanged without telling the
        // exchange again.
        if (this.completed) {
            return e;
        }
        this.completed = true;
        return this.exchange.bodyComplete(false, true, e);
    }
}
