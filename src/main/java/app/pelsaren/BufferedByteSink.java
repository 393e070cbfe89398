package app.pelsaren;

/**
 * The buffered sink of a connection.
 */
public interface BufferedByteSink extends BufferedSink, WriteBuffer {
}
