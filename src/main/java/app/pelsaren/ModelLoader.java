package app.pelsaren;

import com.bumptech.glide.load.Options;

/**
 * Turns a model (URL, Uri, File, resource id ...) into the key and fetcher that load its data.
 */
public interface ModelLoader {
    /** The key and fetcher for model at the given size, or null if it can't be loaded. */
    LoadData buildLoadData(Object model, int width, int height, Options options);

    /** Whether this loader can load model at all. */
    boolean handles(Object model);
}
