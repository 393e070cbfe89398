package app.pelsaren;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.util.List;

/**
 * Bridges Android resource ids and android.resource Uris for the image loader. Built with a
 * Context it takes this app's android.resource Uris and loads the resource id through delegate;
 * built with Resources it takes resource ids and loads their android.resource Uri through
 * delegate.
 */
public final class ResourceUriLoader implements ModelLoader {
    public final Context context;
    public final Resources resources;
    public final ModelLoader delegate;

    public ResourceUriLoader(Context context, ModelLoader resourceIdLoader) {
        this.context = context.getApplicationContext();
        this.resources = null;
        this.delegate = resourceIdLoader;
    }

    public ResourceUriLoader(Resources resources, ModelLoader uriLoader) {
        this.context = null;
        this.resources = resources;
        this.delegate = uriLoader;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        if (context == null) {
            Uri uri = resourceUri((Integer) model);
            return uri == null ? null : delegate.buildLoadData(uri, width, height, options);
        }
        int resourceId = resourceId((Uri) model);
        return resourceId == 0 ? null : delegate.buildLoadData(resourceId, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        if (context == null) {
            return true;
        }
        Uri uri = (Uri) model;
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())
                && context.getPackageName().equals(uri.getAuthority());
    }

    /** android.resource://package/type/entry of resourceId, or null if there is no such resource. */
    private Uri resourceUri(int resourceId) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(resourceId) + '/'
                    + resources.getResourceTypeName(resourceId) + '/'
                    + resources.getResourceEntryName(resourceId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The id of android.resource://package/id or android.resource://package/type/name, else 0. */
    private int resourceId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 1) {
            try {
                return Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (segments.size() == 2) {
            return context.getResources().getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
        }
        return 0;
    }
}
