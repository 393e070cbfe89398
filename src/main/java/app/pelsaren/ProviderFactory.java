/*
 * Glide model-loader factory from GlideUrl to InputStream, where kind decides what build returns.
 * The int constructor stores a Callback2 delegate for 1 or 2. For any other value it uses one
 * lazily built NetworkClient shared across instances and sets kind to 0. build wraps the stored
 * client's real field in StreamDataLoader for kind 0, and returns Glide's HttpGlideUrlLoader
 * otherwise.
 */
package app.pelsaren;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

public final class ProviderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public static volatile NetworkClient sharedFactory;
    public int kind;
    public final Object delegate;

    public ProviderFactory(int i) {
        this.kind = i;
        if (i == 1) {
            this.delegate = new Callback2(2, this);
        } else if (i == 2) {
            this.delegate = new Callback2();
        } else {
            // lazily create the client shared by all default factories
            if (sharedFactory == null) {
                // Double-checked locking on the volatile field, so concurrent constructors build
                // at most one NetworkClient.
                synchronized (ProviderFactory.class) {
                    if (sharedFactory == null) {
                        sharedFactory = new NetworkClient(new NetworkClientBuilder());
                    }
                }
            }
            // Normalises any other value, for example −1 or 5, to 0.
            this.kind = 0;
            this.delegate = sharedFactory;
        }
    }

    @Override // ModelLoaderFactory
    public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory loadOptions) {
        switch (this.kind) {
            case 0:
                // The delegate must be a cn1 here, or the cast throws ClassCastException.
                return new StreamDataLoader(((cn1) this.delegate).real);
            case 1:
            default:
                // Glide's own url loader (HttpURLConnection).
                return new HttpGlideUrlLoader();
        }
    }

    /**
     * No per-factory resources are held, so teardown does nothing.
     */
    @Override // ModelLoaderFactory
    public final void teardown() {
    }

    public ProviderFactory(cn1 networkClient) {
        this.kind = 0;
        this.delegate = networkClient;
    }
}
