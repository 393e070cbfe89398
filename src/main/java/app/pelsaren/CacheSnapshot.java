package app.pelsaren;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * A read view of one cache entry: one source per stored file (0 the metadata, 1 the body).
 * Closing it closes them all.
 */
public final class CacheSnapshot implements Closeable {
    public final String key;
    public final List sources;

    public CacheSnapshot(String key, List sources) {
        this.key = key;
        this.sources = sources;
    }

    @Override
    public final void close() {
        for (Object source : this.sources) {
            try {
                ((Closeable) source).close();
            } catch (IOException ignored) {
                // Closing a read-only file; nothing to recover.
            }
        }
    }
}
