/*
 * ModelLoaderFactory that, on each create call, builds one loader from File and one from Uri to
 * the same model class. It combines the two in a MediaStoreUriLoader together with the stored
 * context.
 */
package app.pelsaren;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public abstract class FileUriLoaderFactory implements ModelLoaderFactory {

    public final Context context;
    public final Class modelClass;

    public FileUriLoaderFactory(Context context, Class modelClass) {
        this.context = context;
        this.modelClass = modelClass;
    }

    @Override
    public final ModelLoader create(LoadOptions options) {
        Class modelClass = this.modelClass;
        ModelLoader fileLoader = options.build(File.class, modelClass);
        ModelLoader uriLoader = options.build(Uri.class, modelClass);
        return new MediaStoreUriLoader(this.context, fileLoader, uriLoader, modelClass);
    }

    /**
     * No resources are held, so release does nothing.
     */
    @Override
    public final void release() {
    }
}
