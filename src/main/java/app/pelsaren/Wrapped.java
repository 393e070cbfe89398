package app.pelsaren;

/**
 * Type of the value a WrapperHolder keeps; declares no members.
 */
public interface Wrapped {
}
