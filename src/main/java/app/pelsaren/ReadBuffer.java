package app.pelsaren;

/**
 * The read side of a connection's streams.
 */
public interface ReadBuffer {
}
