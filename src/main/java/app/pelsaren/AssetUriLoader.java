/*
 * Model loader for Uri models that point into the app's packaged assets. handles accepts a Uri
 * whose scheme is "file" and whose first path segment is "android_asset". buildLoadData turns such
 * a Uri into a LoadData keyed by the whole Uri. Its fetcher is an AssetFetcher over the asset path
 * that follows the prefix, with a flag of 1 or 0 taken from the settings mode on each build.
 */
package app.pelsaren;

import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.load.Options;

public final class AssetUriLoader implements ModelLoader {
    public final AssetManager assetManager;
    public final LoaderConfig settings;

    public AssetUriLoader(AssetManager assetManager, LoaderConfig loaderConfig) {
        this.assetManager = assetManager;
        this.settings = loaderConfig;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        // model must be a Uri; handles and buildLoadData both cast without checking, so any other
        // model throws ClassCastException.
        Uri uri = (Uri) model;
        // Drops the "file:///android_asset/" prefix.
        String substring = uri.toString().substring(22);
        // Keying on the full Uri rather than the trimmed path keeps distinct asset Uris apart in
        // the cache.
        ObjectKey objectKey = new ObjectKey(uri);
        // settings must be a ModeLoaderConfig here, otherwise the cast throws ClassCastException.
        int mode = ((ModeLoaderConfig) this.settings).mode;
        AssetManager assetManager = this.assetManager;
        // Any non-zero mode selects flag 1 and zero selects flag 0; e.g. mode 3 builds
        // AssetFetcher(assetManager, path, 1).
        AssetFetcher assetFetcher = (mode != 0 ? 1 : 0) != 0 ? new AssetFetcher(assetManager, substring, 1) : new AssetFetcher(assetManager, substring, 0);
        return new LoadData(objectKey, assetFetcher);
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }
}
