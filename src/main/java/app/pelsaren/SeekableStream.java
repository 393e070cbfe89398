package app.pelsaren;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can move back to any position: the start is marked, and seek resets to
 * it and skips forward.
 */
public final class SeekableStream {
    public final InputStream input;

    public SeekableStream(InputStream input) {
        this.input = input;
        input.mark(Integer.MAX_VALUE);
    }

    public final void seek(long position) throws IOException {
        this.input.reset();
        long left = position;
        while (left > 0) {
            long skipped = this.input.skip(left);
            if (skipped <= 0) {
                throw new IOException("cannot seek to " + position);
            }
            left -= skipped;
        }
    }

    public final int read(byte[] buffer, int offset, int size) throws IOException {
        return this.input.read(buffer, offset, size);
    }
}
