/*
 * Loader factory that holds a content resolver. create returns a new UriLoader bound to this
 * factory for every kind, and release does nothing.
 */
package app.pelsaren;

import android.content.ContentResolver;

public final class ResolverFactory implements ModelLoaderFactory, UriFetcherFactory {
    public final int cacheKind;
    public final ContentResolver $resolver;

    public ResolverFactory(ContentResolver resolver, int kind) {
        this.cacheKind = kind;
        this.$resolver = resolver;
    }

    @Override
    public final ModelLoader create(LoadOptions multiFactory) {
        switch (this.cacheKind) {
            case 0:
                // Each loader is given this factory, which carries the stored resolver.
                return new UriLoader(this);
            case 1:
                return new UriLoader(this);
            default:
                return new UriLoader(this);
        }
    }

    @Override
    public final void release() {
    }
}
