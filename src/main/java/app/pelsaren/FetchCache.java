package app.pelsaren;

/**
 * Cache side of a ResourcePair; declares no members.
 */
public interface FetchCache {
}
