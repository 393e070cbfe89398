/*
 * Opens a content URI read-only for LocalDataFetcher. kind decides whether the caller gets the
 * AssetFileDescriptor itself or the ParcelFileDescriptor inside it. getRequestClass, openUri and
 * closeData all switch on the same kind, so the type that is opened is the type that is later
 * closed. When the resolver returns null, this becomes a FileNotFoundException that names the URI.
 */
package app.pelsaren;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ContentFileDescriptorFetcher extends LocalDataFetcher {
    // 0: AssetFileDescriptor, otherwise ParcelFileDescriptor
    public final int kind;

    @Override
    public final Class getRequestClass() {
        switch (this.kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                // Every kind other than 0 falls here, not just 1.
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final void closeData(Object data) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor) data).close();
                break;
            default:
                ((ParcelFileDescriptor) data).close();
                break;
        }
    }

    @Override
    public final Object openUri(ContentResolver mContentResolver, Uri uri) throws FileNotFoundException {
        switch (this.kind) {
            case 0: {
                AssetFileDescriptor assetFileDescriptorOpenAssetFileDescriptor = mContentResolver.openAssetFileDescriptor(uri, "r");
                if (assetFileDescriptorOpenAssetFileDescriptor != null) {
                    return assetFileDescriptorOpenAssetFileDescriptor;
                }
                throw new FileNotFoundException("FileDescriptor is null for: " + uri);
            }
            default: {
                // Both paths open through openAssetFileDescriptor. Here only its
                // ParcelFileDescriptor is handed out, and closeData later closes that descriptor.
                AssetFileDescriptor assetFileDescriptorOpenAssetFileDescriptor = mContentResolver.openAssetFileDescriptor(uri, "r");
                if (assetFileDescriptorOpenAssetFileDescriptor != null) {
                    return assetFileDescriptorOpenAssetFileDescriptor.getParcelFileDescriptor();
                }
                throw new FileNotFoundException("FileDescriptor is null for: " + uri);
            }
        }
    }

    public ContentFileDescriptorFetcher(ContentResolver contentResolver, Uri uri, int kind) {
        super(contentResolver, uri, 1);
        this.kind = kind;
    }
}
