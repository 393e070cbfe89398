package app.pelsaren;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Vision uploads of the overlay by upload id: an UploadMarker while the upload is pending, then
 * the completed VisionDispatch. A cancelled upload is removed from entries.
 */
public final class UploadMemoryStore {
    public final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    /**
     * Stores dispatch for a still-pending upload; a null dispatch drops the entry. An upload that
     * was cancelled or already completed is left alone and false is returned.
     */
    public final boolean complete(VisionDispatch dispatch, String uploadId) {
        if (dispatch == null) {
            return this.entries.remove(uploadId, UploadMarker.INSTANCE);
        }
        return this.entries.replace(uploadId, UploadMarker.INSTANCE, dispatch);
    }
}
