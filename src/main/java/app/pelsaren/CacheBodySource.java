package app.pelsaren;

import java.io.IOException;
import okio.ForwardingSource;
import okio.Source;

/**
 * The cached body's source; closing it also closes the cache entry it was read from.
 */
public final class CacheBodySource extends ForwardingSource {
    public final CachedResponseBody body;

    public CacheBodySource(Source delegate, CachedResponseBody body) {
        super(delegate);
        this.body = body;
    }

    @Override
    public final void close() throws IOException {
        this.body.response.close();
        super.close();
    }
}
