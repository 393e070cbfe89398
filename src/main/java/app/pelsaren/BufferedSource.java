package app.pelsaren;

/**
 * A source with its own buffer, read by bytes and integers.
 */
public interface BufferedSource extends Source {
    Buffer2 bufferSource();

    boolean exhausted();

    void require(long byteCount);

    byte readByte();

    int readInt();

    void skip(long byteCount);
}
