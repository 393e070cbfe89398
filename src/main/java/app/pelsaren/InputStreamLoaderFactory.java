/*
 * Factory that wraps an InputStream in a Glide InputStreamRewinder, passing each rewinder the same
 * registry.
 */
package app.pelsaren;

import java.io.InputStream;

public final class InputStreamLoaderFactory implements ViewBinder {
    public final ObjectRegistry loaderContext;

    public InputStreamLoaderFactory(ObjectRegistry loaderContext) {
        this.loaderContext = loaderContext;
    }

    @Override
    public final Class getViewClass() {
        return InputStream.class;
    }

    @Override
    public final Resettable createViewHolder(Object object) {
        // The argument must be an InputStream; any other type fails the cast.
        return new com.bumptech.glide.load.data.InputStreamRewinder((InputStream) object, this.loaderContext);
    }
}
