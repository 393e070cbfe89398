/*
 * A Glide model loader whose kind picks one of four model types: 0 for URL keys fetched with the
 * delegate call factory, 1 for byte arrays, 2 for data-image strings and any other kind for files.
 * buildLoadData pairs a cache key with a fetcher built around the delegate, and handles decides
 * whether a model fits this loader.
 */
package app.pelsaren;

import com.bumptech.glide.load.Options;

import java.io.File;

public final class MultiModelLoader implements ModelLoader {
    public final int kind;
    /**
     * Its type depends on kind: a CallFactory, ByteArrayConverter, DataUrlDecoder or ResetMarker;
     * a mismatch fails with ClassCastException when loading.
     */
    public final Object delegate;

    public MultiModelLoader(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 0:
                UrlCacheKey glideUrl = (UrlCacheKey) model;
                // The URL key itself serves as the cache key.
                return new LoadData(glideUrl, new OkHttpStreamFetcher((CallFactory) delegate, glideUrl));
            case 1:
                byte[] bytes = (byte[]) model;
                return new LoadData(new ObjectKey(bytes), new ByteArrayFetcher(bytes, (ByteArrayConverter) delegate));
            case 2:
                // Keyed by the model object and decoded from its string form.
                return new LoadData(new ObjectKey(model), new LocalDataFetcher(model.toString(), 0, (DataUrlDecoder) delegate));
            default:
                File file = (File) model;
                return new LoadData(new ObjectKey(file), new LocalDataFetcher(file, 1, (ResetMarker) delegate));
        }
    }

    @Override
    public final boolean handles(Object model) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                UrlCacheKey glideUrl = (UrlCacheKey) model;
                return true;
            case 1:
                byte[] bytes = (byte[]) model;
                return true;
            case 2:
                // Only models whose string starts with data:image are accepted; the other kinds
                // accept any model, but their casts throw ClassCastException for the wrong type.
                return model.toString().startsWith("data:image");
            default:
                File file = (File) model;
                return true;
        }
    }
}
