/*
 * Adapts a SeekableStream to MediaDataSource and remembers the last read position, so sequential
 * reads need no seek. A position of -1 marks an unknown position after an error. The total size is
 * reported as unknown.
 */
package app.pelsaren;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {

    public long position;

    public final SeekableStream stream;

    public StreamMediaDataSource(SeekableStream stream) {
        this.stream = stream;
    }

    @Override // android.media.MediaDataSource
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return -1L;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long requested, byte[] buffer, int offset, int size) {
        if (size == 0) {
            return 0;
        }
        if (requested < 0) {
            return -1;
        }
        try {
            long current = this.position;
            SeekableStream stream = this.stream;
            if (current != requested) {
                // Refuses a forward jump past the buffered bytes. With position 100, 50 bytes
                // available and a request at 160, 160 ≥ 150 returns -1, while a request at 120
                // seeks. After an error, position is -1, so this check is skipped and any offset
                // is sought.
                if (current >= 0 && requested >= current + stream.input.available()) {
                    return -1;
                }
                stream.seek(requested);
                this.position = requested;
            }
            // Caps the read at what the stream reports as available.
            if (size > stream.input.available()) {
                size = stream.input.available();
            }
            int read = stream.read(buffer, offset, size);
            if (read < 0) {
                // End of stream or an IOException sets the position to unknown, so the next call
                // seeks again.
                this.position = -1L;
                return -1;
            }
            this.position += read;
            return read;
        } catch (IOException e) {
            this.position = -1L;
            return -1;
        }
    }
}
