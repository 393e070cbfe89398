/*
 * Maps a CacheKey to its backing File and writes a key's entry through a CacheWriter.
 */
package app.pelsaren;

import java.io.File;

public interface FileStore {
    File fileFor(CacheKey cacheKey);

    void store(CacheKey cacheKey, CacheWriter writer);
}
