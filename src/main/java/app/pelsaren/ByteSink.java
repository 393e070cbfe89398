package app.pelsaren;

/**
 * Destination of a request body's bytes: write takes byteCount bytes of source from offset.
 */
public interface ByteSink {
    void write(int offset, byte[] source, int byteCount);
}
