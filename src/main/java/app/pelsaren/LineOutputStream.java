package app.pelsaren;

import java.io.ByteArrayOutputStream;

/**
 * Collects the bytes of one long line for a LineReader. toString drops a trailing '\r' and
 * decodes with the reader's charset.
 */
public final class LineOutputStream extends ByteArrayOutputStream {
    public final LineReader reader;

    public LineOutputStream(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public final String toString() {
        int length = (this.count > 0 && this.buf[this.count - 1] == '\r') ? this.count - 1 : this.count;
        return new String(this.buf, 0, length, this.reader.charset);
    }
}
