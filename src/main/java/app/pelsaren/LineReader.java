/*
 * Reads US-ASCII lines from a stream through an 8192-byte buffer whose unread bytes lie between
 * pos and end. readLine() refills an empty buffer and returns a line found inside it directly.
 * Otherwise it copies the partial line into a LineOutputStream and keeps refilling until a newline
 * arrives. readLine() and close() lock on the stream, and close() nulls the buffer so a later
 * readLine() throws IOException. End of stream before a newline throws EOFException and drops any
 * partial line.
 */
package app.pelsaren;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public byte[] buf;
    public final Charset charset;
    public int end;
    public int pos;
    public final InputStream source;

    public LineReader(FileInputStream inputStream, Charset charset) {
        // Only US-ASCII is accepted; any other charset throws
        // IllegalArgumentException.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.source = inputStream;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    public final String readLine() throws IOException {
        synchronized (this.source) {
            byte[] buffer = this.buf;
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // pos >= end means nothing is left unread; this covers the initial pos 0 and end 0 and
            // the end of -1 left by the spill loop.
            if (this.pos >= this.end) {
                int read = this.source.read(buffer, 0, buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }
            for (int i = this.pos; i != this.end; i++) {
                byte[] current = this.buf;
                if (current[i] == 10) {
                    int start = this.pos;
                    // Drop a '\r' that directly precedes the '\n'.
                    int lineEnd = i;
                    // For "ab\r\n" at pos 0, the newline is at 3, lineEnd becomes 2 and the line
                    // is "ab". The i != start test keeps an empty line from looking at a byte
                    // before its own start.
                    if (i != start && current[i - 1] == 13) {
                        lineEnd = i - 1;
                    }
                    String str = new String(current, start, lineEnd - start, this.charset.name());
                    this.pos = i + 1;
                    return str;
                }
            }
            // Sized for the leftover bytes plus 80; for example, pos 8100 and end 8192 give an
            // initial capacity of 172.
            LineOutputStream out = new LineOutputStream(this, (this.end - this.pos) + 80);
            while (true) {
                byte[] pending = this.buf;
                int start = this.pos;
                out.write(pending, start, this.end - start);
                // Marks the buffer empty before the refill, so if read throws, the next call
                // refills instead of copying the already spilled bytes again.
                this.end = -1;
                byte[] chunk = this.buf;
                int read = this.source.read(chunk, 0, chunk.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
                for (int i = 0; i != this.end; i++) {
                    byte[] current = this.buf;
                    if (current[i] == 10) {
                        int lineStart = this.pos;
                        if (i != lineStart) {
                            out.write(current, lineStart, i - lineStart);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.source) {
            if (this.buf != null) {
                this.buf = null;
                this.source.close();
            }
        }
    }
}
