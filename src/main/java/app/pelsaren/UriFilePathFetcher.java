/*
 * Resolves a content URI to a File by reading its "_data" column through the ContentResolver.
 * enqueue runs the query synchronously on the caller's thread and reports to the callback. execute
 * and cancel do nothing, and getResponse always reports LOCAL.
 */
package app.pelsaren;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriFilePathFetcher implements RequestHandle {
    public static final String[] DATA_PROJECTION = {"_data"};
    public final Context context;
    public final Uri uri;

    public UriFilePathFetcher(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Class getRequestClass() {
        return File.class;
    }

    @Override
    public final void execute() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void enqueue(PriorityLevel priorityLevel, FetchCallback dataCallback) {
        Uri uri = this.uri;
        // Only the "_data" column is requested, and query can return null, which is handled below.
        Cursor cursorQuery = this.context.getContentResolver().query(uri, DATA_PROJECTION, null, null, null);
        String string = null;
        if (cursorQuery != null) {
            try {
                // Only the first row is read. getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider has no such column, and the finally
                // block still closes the cursor in that case.
                if (cursorQuery.moveToFirst()) {
                    string = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_data"));
                }
            } finally {
                cursorQuery.close();
            }
        }
        // A null cursor, an empty cursor and a null or empty path all reach the callback as a
        // FileNotFoundException that names the URI.
        if (TextUtils.isEmpty(string)) {
            dataCallback.onFailure(new FileNotFoundException("Failed to find file path for: " + uri));
        } else {
            // The path is wrapped as it is; nothing checks that the file exists or can be read.
            dataCallback.onSuccess(new File(string));
        }
    }

    @Override
    public final DataSource getResponse() {
        return DataSource.LOCAL;
    }
}
