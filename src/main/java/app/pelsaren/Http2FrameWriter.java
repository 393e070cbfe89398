/*
 * Serializes HTTP/2 frames straight onto an OutputStream, with one synchronized method per frame
 * type so that frames written from different threads never interleave. Each method writes the
 * 9-byte header through frameHeader and then the payload. RST_STREAM, PING and WINDOW_UPDATE flush
 * at once, while DATA waits for flush(). After close, every frame write fails.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.OutputStream;
import okhttp3.internal.http2.ErrorCode;

/**
 * Writes HTTP/2 frames to the connection's output: DATA, RST_STREAM, PING and WINDOW_UPDATE.
 * Every frame starts with the 9-byte header (24-bit length, type, flags, 31-bit stream id).
 */
public final class Http2FrameWriter {
    public final OutputStream out;
    public boolean closed;

    public Http2FrameWriter(OutputStream out) {
        this.out = out;
    }

    private void frameHeader(int streamId, int length, int type, int flags) throws IOException {
        // Checked in the header, so any frame written after close throws IOException before a byte
        // goes out.
        if (this.closed) {
            throw new IOException("closed");
        }
        // The length is written as 24 bits, big-endian: 4 gives the bytes 0, 0, 4.
        this.out.write((length >>> 16) & 255);
        this.out.write((length >>> 8) & 255);
        this.out.write(length & 255);
        this.out.write(type & 255);
        this.out.write(flags & 255);
        // Masking with Integer.MAX_VALUE clears the reserved high bit of the stream id.
        writeInt(streamId & Integer.MAX_VALUE);
    }

    private void writeInt(int value) throws IOException {
        this.out.write((value >>> 24) & 255);
        this.out.write((value >>> 16) & 255);
        this.out.write((value >>> 8) & 255);
        this.out.write(value & 255);
    }

    /** DATA frame with byteCount bytes of source; flag 1 ends the stream. */
    public final synchronized void data(boolean outFinished, int streamId, Buffer2 source, long byteCount) throws IOException {
        frameHeader(streamId, (int) byteCount, 0, outFinished ? 1 : 0);
        // A zero count writes only the header, an empty DATA frame that can still carry the
        // end-of-stream flag.
        if (byteCount > 0) {
            this.out.write(source.readByteArray(byteCount));
        }
    }

    /** RST_STREAM frame. */
    public final synchronized void rstStream(int streamId, ErrorCode errorCode) throws IOException {
        // Rejected before the header is written, so a bad code sends nothing on the stream.
        if (errorCode.getHttpCode() == -1) {
            throw new IllegalArgumentException("errorCode.httpCode == -1");
        }
        // Type 3, with a four-byte payload holding the error code.
        frameHeader(streamId, 4, 3, 0);
        writeInt(errorCode.getHttpCode());
        this.out.flush();
    }

    public final void resetStream(int streamId, ErrorCode errorCode) throws IOException {
        rstStream(streamId, errorCode);
    }

    public final void p(int streamId, ErrorCode errorCode) throws IOException {
        rstStream(streamId, errorCode);
    }

    /** PING frame carrying two 32-bit payloads; ack answers a ping from the peer. */
    public final synchronized void ping(int payload1, int payload2, boolean ack) throws IOException {
        // Stream id 0, since PING belongs to the whole connection; type 6 with an 8-byte payload.
        frameHeader(0, 8, 6, ack ? 1 : 0);
        writeInt(payload1);
        writeInt(payload2);
        this.out.flush();
    }

    public final void flushRange(int payload1, int payload2, boolean ack) throws IOException {
        ping(payload1, payload2, ack);
    }

    public final void o(int payload1, int payload2, boolean ack) throws IOException {
        ping(payload1, payload2, ack);
    }

    /** WINDOW_UPDATE frame granting windowSizeIncrement more bytes (1 to 2^31-1). */
    public final synchronized void writeWindowUpdate(int streamId, long windowSizeIncrement) throws IOException {
        // Zero, or anything above 2^31-1, throws IllegalArgumentException before any bytes are
        // written.
        if (windowSizeIncrement == 0L || windowSizeIncrement > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("windowSizeIncrement == 0 || windowSizeIncrement > 0x7fffffffL: " + windowSizeIncrement);
        }
        frameHeader(streamId, 4, 8, 0);
        writeInt((int) windowSizeIncrement);
        this.out.flush();
    }

    public final synchronized void flush() throws IOException {
        this.out.flush();
    }

    public final synchronized void close() throws IOException {
        // closed is set before the stream is closed, so later frames fail even if out.close
        // throws.
        this.closed = true;
        this.out.close();
    }
}
