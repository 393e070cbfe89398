/*
 * Bundles a FetchCache with its resource handle as one immutable value.
 */
package app.pelsaren;

public final class ResourcePair {
    public final FetchCache cache;
    public final ResourceHandle handle;

    public ResourcePair(FetchCache cache, DefaultResourceHandle handle) {
        this.cache = cache;
        this.handle = handle;
    }
}
