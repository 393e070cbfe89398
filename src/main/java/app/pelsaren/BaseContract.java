package app.pelsaren;

/**
 * Marker for the character profile contract; it declares no members.
 */
public interface BaseContract {
}
