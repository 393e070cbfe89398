package app.pelsaren;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class MediaStoreUriLoader implements li1 {
    public final Context appContext;
    public final li1 fileLoader;
    public final Class dataClass;
    public final li1 streamLoader;

    public MediaStoreUriLoader(Context context, li1 modelLoader, li1 modelLoader2, Class cls) {
        // Holds the application context so the loader never keeps an activity alive.
        this.appContext = context.getApplicationContext();
        this.fileLoader = modelLoader;
        this.streamLoader = modelLoader2;
        this.dataClass = cls;
    }

    @Override
    public final ki1 a(Object obj, int i, int i2, oo1 options) {
        Uri uri = (Uri) obj;
        // Each load builds a new fetcher; URI, width, height and options pass through unchanged
        // with both delegate loaders.
        return new ki1(new wm1(uri), new MediaStoreFetcher(this.appContext, this.fileLoader, this.streamLoader, uri, i, i2, options, this.dataClass));
    }

    @Override
    public final boolean b(Object obj) {
        Uri uri = (Uri) obj;
        // Handles only media store URIs, and only on API 29 or later.
        return Build.VERSION.SDK_INT >= 29 && BubbleViews.isMediaStoreUri(uri);
    }
}
