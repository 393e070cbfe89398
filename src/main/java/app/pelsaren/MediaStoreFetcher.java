/*
 * Loads a media-store Uri by building a delegate fetcher and forwarding every request to it. With
 * legacy external storage, the delegate comes from the file loader, given the path read from the
 * DATA column. Otherwise it comes from the Uri loader, given the Uri itself. The delegate sits in
 * a volatile field so that execute and cancel read it safely. A cancel that comes before the
 * delegate exists sets the cancelled flag, and enqueue then cancels the new delegate instead of
 * starting it.
 */
package app.pelsaren;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads a media-store Uri (API 29+) through another loader: as a File when the app still has
 * legacy storage access, else as the Uri itself (the original, with location data, when
 * ACCESS_MEDIA_LOCATION is granted).
 */
public final class MediaStoreFetcher implements RequestHandle {
    private static final String[] DATA_PROJECTION = {MediaStore.MediaColumns.DATA};

    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    public volatile boolean cancelled;
    public volatile RequestHandle delegate;

    public MediaStoreFetcher(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri, int width, int height, Options options, Class dataClass) {
        // Only the application context is stored, so the fetcher keeps no reference to the
        // caller's context.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void enqueue(PriorityLevel priorityLevel, FetchCallback callback) {
        try {
            LoadData loadData = buildDelegateData();
            // A null LoadData and a LoadData without a fetcher both become the same
            // IllegalArgumentException failure.
            RequestHandle fetcher = loadData != null ? loadData.fetcher : null;
            if (fetcher == null) {
                callback.onFailure(new IllegalArgumentException("Failed to build fetcher for: " + uri));
                return;
            }
            // The delegate is published before the flag is checked. A cancel that ran earlier is
            // caught by this check, and a later one finds the delegate and cancels it itself.
            delegate = fetcher;
            if (cancelled) {
                cancel();
            } else {
                fetcher.enqueue(priorityLevel, callback);
            }
        } catch (FileNotFoundException e) {
            callback.onFailure(e);
        }
    }

    private LoadData buildDelegateData() throws FileNotFoundException {
        if (Environment.isExternalStorageLegacy()) {
            return fileLoader.buildLoadData(queryForFilePath(uri), width, height, options);
        }
        // With the permission granted, setRequireOriginal asks for the unredacted media, including
        // its location data.
        boolean mayReadOriginal = context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION") == PackageManager.PERMISSION_GRANTED;
        Uri toLoad = mayReadOriginal ? MediaStore.setRequireOriginal(uri) : uri;
        return uriLoader.buildLoadData(toLoad, width, height, options);
    }

    private File queryForFilePath(Uri uri) throws FileNotFoundException {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, DATA_PROJECTION, null, null, null);
            // A null cursor and an empty result both mean the entry is missing, and the
            // FileNotFoundException reaches the callback through enqueue.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Failed to media store entry for: " + uri);
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (TextUtils.isEmpty(path)) {
                throw new FileNotFoundException("File path was empty in media store for: " + uri);
            }
            return new File(path);
        } finally {
            // Runs on both the normal return and the throw paths, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void execute() {
        // The volatile field is read once into a local, so the null check and the call use the
        // same delegate.
        RequestHandle fetcher = delegate;
        if (fetcher != null) {
            fetcher.execute();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        RequestHandle fetcher = delegate;
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    @Override
    public DataSource getResponse() {
        // Reported as LOCAL whichever loader built the delegate.
        return DataSource.LOCAL;
    }

    @Override
    public Class getRequestClass() {
        return dataClass;
    }
}
