package app.pelsaren;

/**
 * Marks one-argument function objects.
 */
public interface FunctionMarker {
}
