package app.pelsaren;

/**
 * Entry of an UploadMemoryStore for a vision upload that was accepted but has no result yet.
 */
public final class UploadMarker {
    public static final UploadMarker INSTANCE = new UploadMarker();

    private UploadMarker() {
    }

    @Override
    public String toString() {
        return "UploadMarker";
    }
}
