package app.pelsaren;

/**
 * A binary socket message as RuntimeSupport listeners get it; a BinaryFrame.
 */
public class ByteChunk extends BinaryFrame {
    public ByteChunk(byte[] data) {
        super(data);
    }
}
