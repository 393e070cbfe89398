package app.pelsaren;

import java.util.Collections;
import java.util.List;

/**
 * What a ModelLoader builds for one model: the cache key of its data, other keys that may hold
 * the same data, and the fetcher that loads it.
 */
public final class LoadData {
    public final CacheKey sourceKey;
    public final List alternateKeys;
    public final RequestHandle fetcher;

    public LoadData(CacheKey sourceKey, RequestHandle fetcher) {
        this(sourceKey, Collections.emptyList(), fetcher);
    }

    public LoadData(CacheKey sourceKey, List alternateKeys, RequestHandle fetcher) {
        if (sourceKey == null || alternateKeys == null || fetcher == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.sourceKey = sourceKey;
        this.alternateKeys = alternateKeys;
        this.fetcher = fetcher;
    }
}
