/*
 * Builds fetchers for the media store's own thumbnails. The CursorQuerySource is queried for the
 * Uri, and the first column of the first row is taken as a file path. That file is opened through
 * the ContentResolver, and the stream goes to the callback. The stream is kept so that execute can
 * close it later.
 */
package app.pelsaren;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fetchers that read the media store's ready-made thumbnail of an image or video Uri.
 */
public final class MediaStoreFetchers {
    private MediaStoreFetchers() {
    }

    /** A fetcher of the thumbnail stream that query finds for uri. */
    public static RequestHandle create(Context context, Uri uri, CursorQuerySource query) {
        return new ThumbnailFetcher(context.getContentResolver(), uri, query);
    }

    static final class ThumbnailFetcher implements RequestHandle {
        private final ContentResolver resolver;
        private final Uri uri;
        private final CursorQuerySource query;
        private InputStream stream;

        ThumbnailFetcher(ContentResolver resolver, Uri uri, CursorQuerySource query) {
            this.resolver = resolver;
            this.uri = uri;
            this.query = query;
        }

        @Override
        public void enqueue(PriorityLevel priorityLevel, FetchCallback callback) {
            try {
                // When no thumbnail exists, openThumbnail returns null, and that null is passed to
                // onSuccess as is rather than reported as a failure.
                stream = openThumbnail();
                callback.onSuccess(stream);
            } catch (FileNotFoundException e) {
                callback.onFailure(e);
            }
        }

        /** Opens the thumbnail file named by the query, or null if there is none. */
        private InputStream openThumbnail() throws FileNotFoundException {
            String path = null;
            // A null cursor is treated the same as a cursor with no rows: the path stays null.
            Cursor cursor = query.query(uri);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                } finally {
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            // A missing or zero-length file counts as no thumbnail, so nothing is opened.
            if (!file.exists() || file.length() <= 0) {
                return null;
            }
            return resolver.openInputStream(Uri.fromFile(file));
        }

        @Override
        public void execute() {
            // Closes the stream opened by enqueue. Before enqueue, or when no thumbnail was found,
            // there is nothing to close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Ignored: the data is no longer needed.
                }
            }
        }

        /**
         * The open happens inside enqueue itself, so once it returns no work is left to stop.
         */
        @Override
        public void cancel() {
        }

        @Override
        public DataSource getResponse() {
            return DataSource.LOCAL;
        }

        @Override
        public Class getRequestClass() {
            return InputStream.class;
        }
    }
}
