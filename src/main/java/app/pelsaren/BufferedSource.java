package app.pelsaren;

/**
 * A source with its own buffer, read by bytes and integers; b skips bytes.
 */
public interface BufferedSource extends Source {
    Buffer2 bufferSource();

    boolean exhausted();

    void require(long byteCount);

    byte readByte();

    int readInt();

    void b(long byteCount);
}
