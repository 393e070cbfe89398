package app.pelsaren;

import java.io.File;

/**
 * Writes one cache entry's data into the file the cache gives it; false when nothing was written.
 */
public interface CacheWriter {
    boolean write(File file);
}
