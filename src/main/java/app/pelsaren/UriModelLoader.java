/*
 * Model loader for content Uris in three kinds: kind 0 takes any media Uri through a file-path
 * fetcher, kind 1 takes non-video media Uris as thumbnails from the image store, and kind 2 or any
 * other takes video Uris from the video store. Thumbnail kinds only serve known sizes within 512
 * by 384 and otherwise build no load data.
 */
package app.pelsaren;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;

public final class UriModelLoader implements ModelLoader {
    public final int kind;
    public final Context context;

    /**
     * Kinds 1 and 2 keep the application context, so the loader holds no Activity; kind 0 keeps
     * the context as given.
     */
    public UriModelLoader(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            case 2:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        switch (this.kind) {
            case 0:
                return buildLoadDataForUri(uri, width, height, options);
            case 1:
                return buildLoadDataForUri(uri, width, height, options);
            default:
                return buildLoadDataForUri(uri, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.kind) {
            case 0:
                return isSupportedUri((Uri) model);
            case 1:
                return isSupportedUri((Uri) model);
            default:
                return isSupportedUri((Uri) model);
        }
    }

    public final LoadData buildLoadDataForUri(Uri uri, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                return new LoadData(new ObjectKey(uri), new UriFilePathFetcher(this.context, uri));
            case 1:
                // Integer.MIN_VALUE is Glide's original-size marker; e.g. 300x200 passes, while
                // 600x200 or an original-size request returns null.
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    return null;
                }
                return new LoadData(new ObjectKey(uri), MediaStoreFetchers.create(this.context, uri, new ImageStoreAccess(this.context.getContentResolver())));
            default:
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    return null;
                }
                // Video thumbnails also need the DURATION option set to exactly -1; a missing
                // value or any other value returns null.
                Long duration = (Long) options.get(MediaOptions.DURATION);
                if (duration == null || duration.longValue() != -1) {
                    return null;
                }
                return new LoadData(new ObjectKey(uri), MediaStoreFetchers.create(this.context, uri, new VideoStoreAccess(this.context.getContentResolver())));
        }
    }

    public final boolean isSupportedUri(Uri uri) {
        switch (this.kind) {
            case 0:
                return BubbleViews.isMediaUri(uri);
            case 1:
                // Kinds 1 and 2 split media Uris by whether a path segment equals "video", so each
                // media Uri is handled by exactly one of them.
                return BubbleViews.isMediaUri(uri) && !uri.getPathSegments().contains("video");
            default:
                return BubbleViews.isMediaUri(uri) && uri.getPathSegments().contains("video");
        }
    }
}
