/*
 * Reads a header block that spans a header frame and its continuation frames as one stream of
 * bytes from the wrapped BufferedSource. The fields left, padding, flags, streamId and length hold
 * the current frame's state. Whenever left reaches zero, w skips the frame's padding and returns
 * -1 if flag bit 4 marks the last frame of the block. Otherwise it reads the next frame's length,
 * type, flags and stream id, and requires type 9 on the same stream before handing out payload
 * bytes.
 */
package app.pelsaren;

import java.io.IOException;
import java.util.logging.Level;

public final class ContinuationSource implements Source {
    public final BufferedSource source;
    public int flags;
    public int left;
    public int length;
    public int padding;
    public int streamId;

    public ContinuationSource(BufferedSource bufferedSource) {
        this.source = bufferedSource;
    }

    /**
     * Does nothing, so closing this source leaves the wrapped BufferedSource open.
     */
    @Override
    public final void close() {
    }

    @Override
    public final Timeout d() {
        return this.source.d();
    }

    @Override
    public final long w(Buffer2 buffer2, long j) {
        try {
            int i;
            Intrinsics.o(buffer2, "sink");
            while (true) {
                int i2 = this.left;
                BufferedSource bufferedSource = this.source;
                if (i2 == 0) {
                    // Padding is skipped only once the frame's data is fully consumed, then zeroed
                    // so a later call does not skip it again.
                    bufferedSource.skip(this.padding);
                    this.padding = 0;
                    if ((this.flags & 4) != 0) {
                        return -1L;
                    }
                    // The old stream id is saved in i because streamId is overwritten below before
                    // the two are compared.
                    i = this.streamId;
                    int u = ConfigReader.u(bufferedSource);
                    this.length = u;
                    this.left = u;
                    int readByte = bufferedSource.readByte() & 255;
                    this.flags = bufferedSource.readByte() & 255;
                    BitmapPoolImpl bitmapPoolImpl = Http2Reader.Companion;
                    if (bitmapPoolImpl.n().isLoggable(Level.FINE)) {
                        bitmapPoolImpl.n().fine(BinaryFrame.a(this.streamId, this.length, readByte, this.flags, true));
                    }
                    // The mask clears the reserved top bit of the HTTP/2 stream id field; for
                    // example, 0x80000003 becomes 3.
                    int readInt = bufferedSource.readInt() & Integer.MAX_VALUE;
                    this.streamId = readInt;
                    if (readByte != 9) {
                        throw new IOException(readByte + " != TYPE_CONTINUATION");
                    } else if (readInt != i) {
                        throw new IOException("TYPE_CONTINUATION streamId changed");
                    }
                } else {
                    // The request is capped at the bytes left in this frame, so a read never
                    // crosses into the next frame header; for example, j=8192 with left=100 asks
                    // for 100 bytes.
                    long w = bufferedSource.w(buffer2, Math.min(j, i2));
                    if (w == -1) {
                        return -1L;
                    }
                    this.left -= (int) w;
                    return w;
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
