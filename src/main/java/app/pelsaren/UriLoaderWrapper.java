/*
 * Model loader that adapts two model types onto a delegate loader. Kind 0 turns a path or URI
 * string into a Uri and delegates only if the delegate handles that Uri; any other kind wraps a
 * URL in a UrlCacheKey.
 */
package app.pelsaren;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;

import java.io.File;
import java.net.URL;

public final class UriLoaderWrapper implements ModelLoader {
    public final int kind;
    public final ModelLoader loader;

    public UriLoaderWrapper(ModelLoader delegate, int tag) {
        this.kind = tag;
        this.loader = delegate;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                String raw = (String) model;
                Uri uri = null;
                if (!TextUtils.isEmpty(raw)) {
                    boolean isAbsolutePath = raw.charAt(0) == '/';
                    if (isAbsolutePath) {
                        uri = Uri.fromFile(new File(raw));
                    } else {
                        uri = Uri.parse(raw);
                        if (uri.getScheme() == null) {
                            uri = Uri.fromFile(new File(raw));
                        }
                    }
                }
                // Null when the string is null or empty, or when the delegate does not accept the
                // Uri.
                return uri != null && this.loader.handles(uri)
                        ? this.loader.buildLoadData(uri, width, height, options)
                        : null;

            default:
                URL url = (URL) model;
                // The URL is wrapped in a UrlCacheKey before it reaches the delegate.
                return this.loader.buildLoadData(new UrlCacheKey(url), width, height, options);
        }
    }

    @Override
    public final boolean handles(Object model) {
        // Reports true for every model of either kind; filtering happens in buildLoadData. A model
        // of the wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                String raw = (String) model;
                return true;
            default:
                URL url = (URL) model;
                return true;
        }
    }
}
