/*
 * Queries the media store's video thumbnails table for the file path of the mini-kind thumbnail
 * that belongs to the video named by the Uri's last segment. The returned Cursor is not closed
 * here.
 */
package app.pelsaren;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the mini thumbnail file of a media-store video Uri.
 */
public final class VideoStoreAccess implements CursorQuerySource {
    private static final String[] PATH_PROJECTION = {MediaStore.Video.Thumbnails.DATA};
    private static final String PATH_SELECTION = MediaStore.Video.Thumbnails.KIND + " = ? AND "
            + MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";

    public final ContentResolver resolver;

    public VideoStoreAccess(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
        // The last path segment is taken as the video id; for a Uri ending in /media/42 it is
        // "42", which is matched against VIDEO_ID together with MINI_KIND.
        String videoId = uri.getLastPathSegment();
        return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PATH_PROJECTION, PATH_SELECTION,
                new String[]{String.valueOf(MediaStore.Video.Thumbnails.MINI_KIND), videoId}, null);
    }
}
