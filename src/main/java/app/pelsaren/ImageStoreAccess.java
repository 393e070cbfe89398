/*
 * Looks up the mini thumbnail of a media-store image by asking the thumbnails table for the row
 * that matches the image's id.
 */
package app.pelsaren;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the mini thumbnail file of a media-store image Uri.
 */
public final class ImageStoreAccess implements CursorQuerySource {
    private static final String[] PATH_PROJECTION = {MediaStore.Images.Thumbnails.DATA};
    private static final String PATH_SELECTION = MediaStore.Images.Thumbnails.KIND + " = ? AND "
            + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?";

    public final ContentResolver resolver;

    public ImageStoreAccess(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
        // The image id is the Uri's last path segment, so a Uri ending in /42 matches thumbnail
        // rows for image 42. The returned cursor holds only the file path column, in the
        // provider's default order.
        String imageId = uri.getLastPathSegment();
        return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, PATH_PROJECTION, PATH_SELECTION,
                new String[]{String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND), imageId}, null);
    }
}
