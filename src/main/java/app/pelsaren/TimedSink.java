package app.pelsaren;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Sink with its own timeout; write2 consumes j bytes from source.
 */
public interface TimedSink extends Closeable, Flushable {
    @Override
    void close();

    en2 timeout();

    void write2(kk source, long j);

    @Override
    void flush();
}
