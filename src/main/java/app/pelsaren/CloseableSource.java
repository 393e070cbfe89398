/*
 * Reads from an upstream rk and tees every chunk it reads into the cache sink buffer, so the data
 * is written to the cache while it is consumed. The closed flag lets only one of two events fire,
 * the listener's a() call or the closing of the buffer, and each at most once. A read that throws
 * IOException, or a close() when tr2.i returns false, calls listener.a(). A read that returns -1
 * closes the buffer. close() always closes the upstream source, whatever the flag says.
 */
package app.pelsaren;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class CloseableSource implements hd2 {

    public final rk source;
    public boolean closed;

    public final CacheRequest listener;
    public final qk buffer;

    public CloseableSource(rk bufferedSource, RealCacheRequest cacheRequest, RealBufferedSink cacheSink) {
        this.source = bufferedSource;
        this.listener = cacheRequest;
        this.buffer = cacheSink;
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            // When tr2.i returns true, closed stays false and the listener is not called; the
            // upstream source is still closed below.
            boolean discarded = tr2.i(this, TimeUnit.MILLISECONDS);
            CacheRequest listener = this.listener;
            if (!discarded) {
                this.closed = true;
                listener.a();
            }
        }
        this.source.close();
    }

    @Override
    public final en2 d() {
        return this.source.d();
    }

    @Override
    public final long w(kk sink, long byteCount) {
        try {
            d10.o(sink, "sink");
            long w;
            try {
                w = this.source.w(sink, byteCount);
            } catch (Exception e) {
                // Only an IOException calls the listener and sets closed; other exceptions leave
                // closed unchanged. The exception is rethrown in both cases.
                if (e instanceof IOException && !this.closed) {
                    this.closed = true;
                    this.listener.a();
                }
                throw e;
            }
            qk qkVar = this.buffer;
            if (w == -1L) {
                if (!this.closed) {
                    this.closed = true;
                    qkVar.close();
                }
                return -1L;
            }
            // Copies w bytes starting at offset sink.b - w into the cache buffer, then emits its
            // complete segments; for example, b = 100 and w = 30 copies offsets 70 to 99.
            sink.f(qkVar.buffer(), sink.b - w, w);
            qkVar.emitCompleteSegments();
            return w;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
