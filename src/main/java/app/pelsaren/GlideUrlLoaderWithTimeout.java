/*
 * Turns a UrlCacheKey model into load data whose fetcher carries a timeout read from the loader
 * options. When a model cache is supplied, equal models are collapsed: the first instance seen is
 * stored, and later equal ones are swapped for it before the fetcher is built.
 */
package app.pelsaren;

import java.util.ArrayDeque;

public final class GlideUrlLoaderWithTimeout implements ModelLoaderSpec {
    /**
     * Option read by buildLoadData and unboxed as an Integer; its default value is 2500.
     */
    public static final LoaderOption TIMEOUT_OPTION = LoaderOption.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final Callback2 modelCache;

    public GlideUrlLoaderWithTimeout(Callback2 callback2) {
        this.modelCache = callback2;
    }

    @Override
    public final LoadDataResult buildLoadData(Object obj, int i, int i2, LoaderOptions options) {
        UrlCacheKey baseUrl = (UrlCacheKey) obj;
        UrlCacheKey urlCacheKey;
        Callback2 callback2 = this.modelCache;
        if (callback2 != null) {
            PooledKey key = PooledKey.obtain(baseUrl);
            Object item = ((BoundedCache) callback2.cache).get(key);
            // return the lookup key to the pool
            ArrayDeque pool = PooledKey.POOL;
            synchronized (pool) {
                pool.offer(key);
            }
            urlCacheKey = (UrlCacheKey) item;
            if (urlCacheKey == null) {
                PooledKey pooledKeyObtain = PooledKey.obtain(baseUrl);
                ((BoundedCache) callback2.cache).put(pooledKeyObtain, baseUrl);
            } else {
                baseUrl = urlCacheKey;
            }
        }
        return new LoadDataResult(baseUrl, new UrlFetcher(baseUrl, ((Integer) options.get(TIMEOUT_OPTION)).intValue()));
    }

    @Override
    public final boolean handles(Object obj) {
        // Claims every model. buildLoadData casts the model to UrlCacheKey, so a model of any
        // other type fails there.
        return true;
    }
}
