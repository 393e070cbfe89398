package app.pelsaren;

import java.io.Closeable;
import java.io.IOException;

/**
 * A cache write of one response body: a abandons it once, closing the body being written.
 */
public final class RealCacheRequest implements CacheRequest {
    public final Closeable body;
    public boolean done;

    public RealCacheRequest(Closeable body) {
        this.body = body;
    }

    @Override
    public final synchronized void a() {
        if (this.done) {
            return;
        }
        this.done = true;
        try {
            this.body.close();
        } catch (IOException ignored) {
            // The entry is being abandoned anyway.
        }
    }
}
