/*
 * Looks for transformed resources in the disk cache by walking every pair of cache key and
 * resource class, building a disk key for each pair and looking it up. On a hit, it tries the
 * model loaders registered for the cached file until one yields a fetcher whose data class has a
 * load path. It then starts that fetcher with this object as callback. The indexes and current
 * loader list are fields, so a later startNext call resumes where the last one stopped. Success
 * and failure reach GeneratorCallback tagged RESOURCE_DISK_CACHE.
 */
package app.pelsaren;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ResourceCacheGenerator implements Cancellable2, Callback {
    public final DecodeContext helper;
    public final GeneratorCallback callback;
    public int sourceIdIndex;
    /**
     * Starts at -1 so the first increment in startNext lands on class 0.
     */
    public int resourceClassIndex;
    public CacheKey sourceKey;
    public List modelLoaders;
    public int modelLoaderIndex;
    /**
     * Written in startNext and read by cancel and both callbacks, which all use the entry whose
     * fetcher was started.
     */
    public volatile LoadEntry loadEntry;
    public File cacheFile;
    /**
     * Holds the key of the last lookup, which is the one reported with each fetch result or
     * failure.
     */
    public DiskResourceKey resourceKey;

    public ResourceCacheGenerator(DecodeContext helper, GeneratorCallback callback) {
        this.resourceClassIndex = -1;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        this.callback.onFetchFailed(this.resourceKey, exc, this.loadEntry.fetcher, DataOrigin.RESOURCE_DISK_CACHE);
    }

    @Override
    public final boolean startNext() {
        DecodeContext decodeContext = this.helper;
        ArrayList cacheKeys = decodeContext.cacheKeys();
        boolean started = false;
        if (cacheKeys.isEmpty()) {
            // With no cache keys there is nothing to look up.
            return false;
        }
        List resourceClasses = decodeContext.resourceClasses();
        if (resourceClasses.isEmpty()) {
            // Having no resource classes is only acceptable when the requested result type is
            // File; otherwise no load path exists at all and this throws.
            if (!File.class.equals(decodeContext.transcodeClass)) {
                throw new IllegalStateException("Failed to find any load path from " + decodeContext.model.getClass() + " to " + decodeContext.transcodeClass);
            }
            return false;
        }
        while (true) {
            List loaders = this.modelLoaders;
            // Loaders left over from an earlier hit are used up before the next key and class pair
            // is looked up.
            if (loaders != null && this.modelLoaderIndex < loaders.size()) {
                this.loadEntry = null;
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    List currentLoaders = this.modelLoaders;
                    int index = this.modelLoaderIndex;
                    // The index moves past each loader before it is tried, so a later call never
                    // retries the same loader.
                    this.modelLoaderIndex = index + 1;
                    SourceLoader loader = (SourceLoader) currentLoaders.get(index);
                    File file = this.cacheFile;
                    DecodeContext context = this.helper;
                    this.loadEntry = loader.buildLoad(file, context.width, context.height, context.options);
                    // An entry counts only if the helper has a load path for its data class;
                    // otherwise the next loader is tried.
                    if (this.loadEntry != null && this.helper.loadPath(this.loadEntry.fetcher.dataClass()) != null) {
                        this.loadEntry.fetcher.load(this.helper.priority, this);
                        started = true;
                    }
                }
                // Returns whether a fetch was started with the loaders of this cached file.
                return started;
            }
            int nextClassIndex = this.resourceClassIndex + 1;
            this.resourceClassIndex = nextClassIndex;
            // Classes advance fastest and then the key. With 2 keys and 3 classes the pairs run
            // (0,0), (0,1), (0,2), (1,0) and so on, and the method returns false after (1,2).
            if (nextClassIndex >= resourceClasses.size()) {
                int nextSourceIndex = this.sourceIdIndex + 1;
                this.sourceIdIndex = nextSourceIndex;
                if (nextSourceIndex >= cacheKeys.size()) {
                    return false;
                }
                this.resourceClassIndex = 0;
            }
            CacheKey key = (CacheKey) cacheKeys.get(this.sourceIdIndex);
            Class cls = (Class) resourceClasses.get(this.resourceClassIndex);
            ResourceTransform transform = decodeContext.transformation(cls);
            // The disk key combines the source key, signature, size, transformation, resource
            // class and options, so any change in these reads a different cache entry.
            DiskResourceKey diskKey = this.resourceKey = new DiskResourceKey(decodeContext.appContext.arrayPool, key, decodeContext.signature, decodeContext.width, decodeContext.height, transform, cls, decodeContext.options);
            File cachedFile = decodeContext.diskCacheProvider.diskCache().get(diskKey);
            this.cacheFile = cachedFile;
            // A miss leaves modelLoaders unchanged and the loop moves on to the next pair.
            if (cachedFile != null) {
                this.sourceKey = key;
                this.modelLoaders = decodeContext.appContext.registry().modelLoaders(cachedFile);
                this.modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public final void onDataReady(Object data) {
        this.callback.onFetchReady(this.sourceKey, data, this.loadEntry.fetcher, DataOrigin.RESOURCE_DISK_CACHE, this.resourceKey);
    }

    @Override
    public final void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same entry.
        LoadEntry entry = this.loadEntry;
        if (entry != null) {
            entry.fetcher.cancel();
        }
    }
}
