package app.pelsaren;

import com.bumptech.glide.load.Options;

/**
 * A ModelLoader that handles no model and builds nothing.
 */
public final class NoOpModelLoader implements ModelLoader {
    public static final NoOpModelLoader INSTANCE = new NoOpModelLoader();

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }
}
