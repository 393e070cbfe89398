/*
 * Writes an HTTP/1.1 request body with chunked transfer coding through codec.d. Each write2 with a
 * nonzero count emits one chunk. close writes the zero-length terminator once, detaches the
 * timeout and sets codec.e to 3. close and flush are synchronized and do nothing once closed,
 * while write2 then throws IllegalStateException("closed").
 */
package app.pelsaren;

public final class ChunkedRequestSink implements TimedSink {
    public boolean closed;
    public final ForwardingTimeout timeout;
    public final Http1ExchangeCodec codec;
    
    public ChunkedRequestSink(final Http1ExchangeCodec codec) {
        this.codec = codec;
        this.timeout = new ForwardingTimeout(codec.d.timeout());
    }
    
    @Override
    public final synchronized void close() {
        if (!this.closed) {
            this.closed = true;
            // Terminating zero-length chunk
            this.codec.d.J("0\r\n\r\n");
            // Detach the timeout from the codec's sink
            final Timeout delegate = this.timeout.delegate;
            // Swapped before delegate.a() and delegate.b() run, so timeout() afterwards forwards
            // to Timeout.d instead of the codec's timeout.
            this.timeout.delegate = Timeout.d;
            delegate.a();
            delegate.b();
            this.codec.e = 3;
        }
    }
    
    @Override
    public final synchronized void flush() {
        if (!this.closed) {
            this.codec.d.flush();
        }
    }
    
    @Override
    public final Timeout timeout() {
        return this.timeout;
    }
    
    @Override
    public final void write2(final Buffer2 buffer, final long n) {
        Intrinsics.o(buffer, "source");
        if (!this.closed) {
            // A zero count writes nothing, because under chunked coding a zero-size chunk would
            // end the body early.
            if (n == 0L) {
                return;
            }
            // One chunk: size line, data, CRLF
            this.codec.d.g(n);
            this.codec.d.J("\r\n");
            this.codec.d.write(buffer, n);
            this.codec.d.J("\r\n");
            return;
        }
        throw new IllegalStateException("closed".toString());
    }
}
