package app.pelsaren;

/**
 * The write side of a connection's streams.
 */
public interface WriteBuffer {
}
