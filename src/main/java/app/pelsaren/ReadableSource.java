package app.pelsaren;

/**
 * Something an input stream can read from: a buffer, or a buffered source.
 */
public interface ReadableSource {
}
