package app.pelsaren;

/**
 * Marker for in-band control values of a stream, such as its end.
 */
public interface StreamSignal {
}
