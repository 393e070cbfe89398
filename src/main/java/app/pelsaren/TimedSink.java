/*
 * Sink contract with close, flush, a timeout accessor and two write2 overloads, for kk and for
 * Buffer2 sources. Both overloads throw UnsupportedOperationException by default, so an
 * implementer overrides the one it takes. close and flush drop throws IOException, so callers need
 * no catch.
 */
package app.pelsaren;

import java.io.Closeable;
import java.io.Flushable;

public interface TimedSink extends Closeable, Flushable {
    @Override
    void close();

    en2 timeout();

    default void write2(kk source, long j) {
        throw new UnsupportedOperationException("this sink takes Buffer2 writes");
    }

    /** Consumes j bytes from a Buffer2 source. */
    default void write2(Buffer2 source, long j) {
        throw new UnsupportedOperationException("this sink takes kk writes");
    }

    @Override
    void flush();
}
