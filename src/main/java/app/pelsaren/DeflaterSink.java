/*
 * Compresses data into a Buffer2 through a java.util.zip.Deflater. write hands input to the
 * deflater and drains output without flushing, flush forces a sync flush so everything written so
 * far can be decoded, and close writes the end of the stream and frees the deflater.
 */
package app.pelsaren;

import java.io.Closeable;
import java.util.zip.Deflater;

/**
 * Deflates the bytes written to it into the sink buffer.
 */
public final class DeflaterSink implements Closeable {
    public final Buffer2 sink;
    public final Deflater deflater;
    public boolean closed;

    public DeflaterSink(Buffer2 sink, Deflater deflater) {
        this.sink = sink;
        this.deflater = deflater;
    }

    public final void write(Buffer2 source, long byteCount) {
        // The whole byteCount chunk is read off source into one array and given to the deflater at
        // once.
        byte[] input = source.readByteArray(byteCount);
        this.deflater.setInput(input);
        deflate(Deflater.NO_FLUSH);
    }

    private void deflate(int flush) {
        byte[] out = new byte[Segment2.SIZE];
        while (true) {
            int n = this.deflater.deflate(out, 0, out.length, flush);
            if (n > 0) {
                this.sink.write(out, 0, n);
            }
            // With NO_FLUSH the loop ends once a call leaves the buffer partly filled and the
            // deflater wants more input; with a flush mode a partly filled buffer alone means all
            // output is out.
            if (n < out.length && (flush == Deflater.NO_FLUSH ? this.deflater.needsInput() : true)) {
                return;
            }
        }
    }

    public final void flush() {
        deflate(Deflater.SYNC_FLUSH);
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Set before finishing so a second close returns early instead of touching an ended
        // deflater.
        this.closed = true;
        this.deflater.finish();
        byte[] out = new byte[Segment2.SIZE];
        while (!this.deflater.finished()) {
            int n = this.deflater.deflate(out);
            this.sink.write(out, 0, n);
        }
        // end releases the deflater's native memory; it cannot be used after this.
        this.deflater.end();
    }
}
