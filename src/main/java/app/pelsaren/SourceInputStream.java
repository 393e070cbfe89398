/*
 * Adapts a ReadableSource to InputStream, with every method dispatching on kind and casting to
 * ByteQueue or BufferingSource. The buffered variant throws when closed and refills from upstream
 * when its buffer is empty. It also forwards close, which the direct variant ignores.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.InputStream;

/*
SourceInputStream 把可读数据源当成标准的 Java InputStream 来用：
kind = 0: 直接读取 ByteQueue 缓冲区
其他 kind: 读取 BufferingSource，缓冲区为空时从上游补充
 */
public final class SourceInputStream extends InputStream {
    public final int kind;
    public final ReadableSource source;

    public SourceInputStream(ReadableSource source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int available() throws IOException {
        switch (this.kind) {
            case 0:
                ByteQueue queue = (ByteQueue) this.source;
                // The queue size is a long; it is capped at Integer.MAX_VALUE before narrowing so
                // a large buffer does not wrap negative.
                return (int) Math.min(queue.size, Integer.MAX_VALUE);
            default:
                BufferingSource buffered = (BufferingSource) this.source;
                if (buffered.closed) {
                    throw new IOException("closed");
                }
                // Only bytes already buffered are counted; upstream is not read.
                return (int) Math.min(buffered.buffer.size, Integer.MAX_VALUE);
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((BufferingSource) this.source).close();
        }
    }

    @Override
    public final int read(byte[] bytes, int offset, int count) throws IOException {
        switch (this.kind) {
            case 0:
                RuntimeChecks.requireParam(bytes, "sink");
                return ((ByteQueue) this.source).read(bytes, offset, count);
            default:
                RuntimeChecks.requireParam(bytes, "data");
                BufferingSource buffered = (BufferingSource) this.source;
                if (buffered.closed) {
                    throw new IOException("closed");
                } else {
                    // checkBounds runs before any refill, so the range is checked before upstream
                    // is touched.
                    BubbleViews.checkBounds(bytes.length, offset, count);
                    ByteQueue buffer = buffered.buffer;
                    // Upstream is read, up to 8192 bytes, only when the buffer is empty. A -1 from
                    // upstream means end of stream; otherwise the read is served from the buffer.
                    return buffer.size == 0L && buffered.upstream.readInto(buffer, 8192L) == -1L ? -1 : buffer.read(bytes, offset, count);
                }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder;
        switch (this.kind) {
            case 0:
                builder = new StringBuilder();
                return builder.append((ByteQueue) this.source).append(".inputStream()").toString();
            default:
                builder = new StringBuilder();
                return builder.append((BufferingSource) this.source).append(".inputStream()").toString();
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.kind) {
            case 0:
                ByteQueue queue = (ByteQueue) this.source;
                // Masking with 255 turns a signed byte into 0..255, so byte 0xFF reads as 255
                // rather than colliding with the -1 end marker.
                return queue.size > 0L ? queue.readByte() & 255 : -1;
            default:
                BufferingSource buffered = (BufferingSource) this.source;
                if (buffered.closed) {
                    throw new IOException("closed");
                } else {
                    ByteQueue buffer = buffered.buffer;
                    // Uses the same refill rule as the array read: upstream is tried only when the
                    // buffer is empty.
                    return buffer.size != 0L || buffered.upstream.readInto(buffer, 8192L) != -1L ? buffer.readByte() & 255 : -1;
                }
        }
    }
}
