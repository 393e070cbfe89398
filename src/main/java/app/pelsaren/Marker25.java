package app.pelsaren;

/**
 * Marker interface with no members; only its presence on a type matters.
 */
public interface Marker25 {
}
