/*
 * Glide model loader for content Uris. handles accepts only MediaStore Uris on API 29 and above.
 * buildLoadData pairs a Uri-based cache key with a MediaStoreFetcher that gets both delegate
 * loaders, the requested size, the options and the wanted data class.
 */
package app.pelsaren;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.load.Options;

public final class MediaStoreUriLoader implements ModelLoader {
    public final Context appContext;
    public final ModelLoader fileLoader;
    public final Class dataClass;
    public final ModelLoader streamLoader;

    public MediaStoreUriLoader(Context context, ModelLoader modelLoader, ModelLoader modelLoader2, Class cls) {
        // Keeping the application context avoids holding a shorter-lived context such as an
        // Activity.
        this.appContext = context.getApplicationContext();
        this.fileLoader = modelLoader;
        this.streamLoader = modelLoader2;
        this.dataClass = cls;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        Uri uri = (Uri) obj;
        // The cache key uses only the Uri, while width, height and options go to the fetcher.
        return new LoadData(new ObjectKey(uri), new MediaStoreFetcher(this.appContext, this.fileLoader, this.streamLoader, uri, i, i2, options, this.dataClass));
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        return Build.VERSION.SDK_INT >= 29 && BubbleViews.isMediaStoreUri(uri);
    }
}
