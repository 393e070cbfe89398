package app.pelsaren;

/**
 * Base of the HTTP/1 response body sources: reads from the codec's source under its own
 * timeout, and closeSource ends the body so the connection can be reused.
 */
public abstract class WrappingSource implements Source {
    public final ResponseCodec codec;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public WrappingSource(ResponseCodec codec) {
        this.codec = codec;
        this.timeout = new ForwardingTimeout(codec.source.timeout());
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            return this.codec.source.read(sink, byteCount);
        } catch (RuntimeException e) {
            this.codec.stream.cancel();
            closeSource();
            throw e;
        }
    }

    /** Marks the body read to its end; the timeout goes back to the connection's. */
    public final void closeSource() {
        ResponseCodec codec = this.codec;
        if (codec.e == 6) {
            return;
        }
        if (codec.e != 5) {
            throw new IllegalStateException("state: " + codec.e);
        }
        Timeout previous = this.timeout.delegate;
        this.timeout.delegate = Timeout.d;
        previous.clearDeadline();
        previous.clearTimeout();
        codec.e = 6;
    }
}
