package app.pelsaren;

/**
 * Declares no members; implementing it only adds this type to a class.
 */
public interface EmptyMarker {
}
