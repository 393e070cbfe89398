package app.pelsaren;

/**
 * Declares no members; it only tags the types that implement it.
 */
public interface Marker14 {
}
