/*
 * Pairs a byte source with a mutable buffer size that starts at 262144 (256 × 1024).
 */
package app.pelsaren;

public final class ChunkBuffer {
    public final ByteSource sink;
    public long bufferSize;

    public ChunkBuffer(ByteSource byteSource) {
        this.sink = byteSource;
        this.bufferSize = 262144L;
    }
}
