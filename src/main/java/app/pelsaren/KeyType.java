package app.pelsaren;

/**
 * Type of keys such as IntKey; declares no members.
 */
public interface KeyType {
}
