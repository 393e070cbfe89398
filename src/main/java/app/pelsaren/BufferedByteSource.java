package app.pelsaren;

/**
 * A buffered source that also reads byte strings.
 */
public interface BufferedByteSource extends BufferedSource, ReadBuffer {
    BinaryFrame readByteString(long byteCount);
}
