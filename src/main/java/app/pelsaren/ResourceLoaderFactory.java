/*
 * Builds loaders that pair the given Resources with an inner loader, and kind picks which inner
 * loader each one delegates to.
 */
package app.pelsaren;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceLoaderFactory implements ModelLoaderFactory {
    public final int kind;
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources, int kind) {
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public final ModelLoader create(LoadOptions multiFactory) {
        // Kind 0 delegates to the Uri-to-AssetFileDescriptor loader from the multi-factory, 1 to
        // the Uri-to-InputStream loader, and any other kind to ObjectClassMarker.INSTANCE.
        switch (this.kind) {
            case 0:
                return new ResourceUriLoader(this.resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
            case 1:
                return new ResourceUriLoader(this.resources, multiFactory.build(Uri.class, InputStream.class));
            default:
                return new ResourceUriLoader(this.resources, ObjectClassMarker.INSTANCE);
        }
    }

    @Override
    public final void release() {
    }
}
