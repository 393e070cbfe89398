package app.pelsaren;

import java.io.IOException;

/**
 * A source and the buffer that holds what was read from it but not yet consumed.
 */
public abstract class BufferingSource implements ReadableSource {
    public final Buffer2 buffer = new Buffer2();
    public final Source upstream;
    public boolean closed;

    public BufferingSource(Source upstream) {
        this.upstream = upstream;
    }

    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.upstream.close();
        this.buffer.clear();
    }
}
