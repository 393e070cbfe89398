/*
 * Base for fetchers that load local data, either an asset path from an AssetManager (kind 0) or a
 * content Uri from a ContentResolver (any other kind), and hand it to a FetchCallback. enqueue
 * opens the source through the subclass hook for its kind, keeps the result in loadedData and
 * reports success or failure; execute later closes that data through closeData. Subclasses supply
 * closeData and override the open hook matching their kind, since the defaults throw
 * UnsupportedOperationException. The data source is always reported as LOCAL.
 */
package app.pelsaren;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalDataFetcher implements RequestHandle {
    /**
     * Set by enqueue on success; stays null after a failed open, so execute then has nothing to
     * close.
     */
    public Object loadedData;
    public final int kind;
    public final Object source;
    public final Comparable uri;

    /**
     * source and uri must match kind: AssetManager and String for 0, ContentResolver and Uri
     * otherwise, or enqueue fails with ClassCastException.
     */
    public LocalDataFetcher(Object source, Comparable uri, int kind) {
        this.kind = kind;
        this.source = source;
        this.uri = uri;
    }

    public abstract void closeData(Object data) throws IOException;

    /** Kind 0 (asset path) subclasses open the asset. */
    public Closeable openAsset(AssetManager assetManager, String path) throws IOException {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not open assets");
    }

    /** Kind 1 (content Uri) subclasses open the Uri. */
    public Object openUri(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not open Uris");
    }

    @Override
    public final void execute() {
        // Both kinds close any loaded data the same way and ignore an IOException from closing.
        switch (this.kind) {
            case 0: {
                Object data = this.loadedData;
                if (data != null) {
                    try {
                        closeData(data);
                        break;
                    } catch (IOException e) {
                        break;
                    }
                }
                break;
            }
            default: {
                Object data = this.loadedData;
                if (data != null) {
                    try {
                        closeData(data);
                        break;
                    } catch (IOException e) {
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Opening happens synchronously inside enqueue, so there is no pending work for cancel to
     * stop.
     */
    @Override
    public final void cancel() {
    }

    @Override
    public final void enqueue(PriorityLevel priorityLevel, FetchCallback dataCallback) {
        int kind = this.kind;
        Object source = this.source;
        Comparable uri = this.uri;
        switch (kind) {
            // Only IOException reaches onFailure; an UnsupportedOperationException from the
            // default hook propagates to the caller instead.
            case 0:
                try {
                    Object openAsset = openAsset((AssetManager) source, (String) uri);
                    this.loadedData = openAsset;
                    dataCallback.onSuccess(openAsset);
                    return;
                } catch (IOException e) {
                    Log.isLoggable("AssetPathFetcher", 3);
                    dataCallback.onFailure(e);
                    return;
                }
            // For Uris only FileNotFoundException is caught and reported; other exceptions from
            // openUri propagate.
            default:
                try {
                    Object openUri = openUri((ContentResolver) source, (Uri) uri);
                    this.loadedData = openUri;
                    dataCallback.onSuccess(openUri);
                    return;
                } catch (FileNotFoundException e2) {
                    Log.isLoggable("LocalUriFetcher", 3);
                    dataCallback.onFailure(e2);
                    return;
                }
        }
    }

    @Override
    public final DataSource getResponse() {
        return DataSource.LOCAL;
    }
}
