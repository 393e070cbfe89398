/*
 * Serves an in-memory byte array to Android media components through MediaDataSource, answering
 * size and random-access reads straight from the array.
 */
package app.pelsaren;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final byte[] data;

    public ByteArrayMediaDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public long getSize() {
        return data.length;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        d10.o(buffer, "buffer");
        // A zero-length request returns 0 before the position is checked, even when it lies past
        // the end.
        if (size == 0) {
            return 0;
        }
        // Positions outside the array yield -1, which MediaDataSource treats as end of stream.
        // Example: length 10, position 8, size 5 copies bytes 8 and 9 and returns 2.
        if (position >= 0 && position < data.length) {
            int i = (int) position;
            int bytesToRead = Math.min(size, data.length - i);
            ArrayUtils.copyRange(offset, i, i + bytesToRead, data, buffer);
            return bytesToRead;
        }
        return -1;
    }

    /**
     * No resources are held, so close has nothing to release.
     */
    @Override
    public void close() {
    }
}
