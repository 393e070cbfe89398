package app.pelsaren;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Finds the playable clips of a behaviour: each declared asset is taken from the download cache
 * when a remote clip with that cache key has been downloaded, else from the app's bundled assets
 * when such a file exists. Assets found in neither place are left out.
 */
public final class BehaviorSourceResolver {
    public final Context context;
    public final AffectionStore store;

    public BehaviorSourceResolver(Context context, AffectionStore store) {
        this.context = context.getApplicationContext();
        this.store = store;
    }

    public final ArrayList<PreviewSource> resolveSources(UnlockBehavior behavior) {
        ArrayList<PreviewSource> sources = new ArrayList<>();
        Set<String> downloaded = store.readStringSet("downloaded_keys");
        for (Object element : (List<?>) behavior.assets) {
            String asset = (String) element;
            if (downloaded.contains(asset)) {
                File file = BehaviorVideoCache.getCacheFile(context, asset);
                if (file.isFile() && file.length() > 0) {
                    sources.add(new FileSource(file.getAbsolutePath()));
                    continue;
                }
            }
            if (assetExists(asset)) {
                sources.add(new AssetSource(asset));
            }
        }
        return sources;
    }

    private boolean assetExists(String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
