package app.pelsaren;

/**
 * Empty marker interface with no members for implementers to provide.
 */
public interface CacheMarker {
}
