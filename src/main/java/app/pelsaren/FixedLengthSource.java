/*
 * Reads a body of known length from the wrapped source, never handing out more than the bytes
 * still owed and closing the source once they are all read. An early end of the underlying stream
 * cancels the exchange's stream and raises ProtocolException; close either discards leftover bytes
 * or cancels the stream.
 */
package app.pelsaren;

import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends WrappingSource {
    public final ResponseCodec exchange;
    public long remaining;

    public FixedLengthSource(ResponseCodec responseCodec, long j) {
        super(responseCodec);
        this.exchange = responseCodec;
        this.remaining = j;
        // An empty body closes at once, so the first read returns -1.
        if (j == 0) {
            closeSource();
        }
    }

    @Override
    public final long read(Buffer2 sink, long j) {
        try {
            if (!(j >= 0)) {
                throw new IllegalArgumentException(HashUtils.concat("byteCount < 0: ", j).toString());
            } else if (!(!this.closed)) {
                throw new IllegalStateException("closed".toString());
            } else if (this.remaining == 0) {
                return -1;
            } else {
                // The request is capped at what remains: with 100 left and 8192 asked, 100 is
                // requested, and reading 40 leaves 60.
                long read = super.read(sink, Math.min(this.remaining, j));
                if (read == -1) {
                    this.exchange.stream.cancel();
                    ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                    closeSource();
                    throw protocolException;
                }
                long left = this.remaining - read;
                this.remaining = left;
                if (left == 0) {
                    closeSource();
                }
                return read;
            }
        } catch (Throwable thrown) {
            // Errors raised above, such as the ProtocolException, reach the caller as thrown
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // When bytes remain and ConfigReader.discard returns false, the stream is cancelled; every
        // path past the early return sets closed, so a second close does nothing.
        if (this.remaining != 0 && !ConfigReader.discard(this, TimeUnit.MILLISECONDS)) {
            this.exchange.stream.cancel();
            closeSource();
        }
        this.closed = true;
    }

    // Rethrows any throwable, checked ones included, without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates.
        throw (T) thrown;
    }
}
