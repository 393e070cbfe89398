package app.pelsaren;

/**
 * A sink with its own buffer: J writes UTF-8 text, g a hexadecimal number, write moves bytes from
 * a buffer.
 */
public interface BufferedSink extends TimedSink {
    @Override
    Timeout timeout();

    BufferedSink J(String text);

    BufferedSink g(long value);

    void write(Buffer2 source, long byteCount);
}
