package app.pelsaren;

/** Two minimap crops (JPEG, base64) an L3 probe sends to show movement, and the time between them. */
public final class MinimapFrames {
    public final String beforeBase64;
    public final String currentBase64;
    public final long windowMs;

    public MinimapFrames(String beforeBase64, String currentBase64, long windowMs) {
        this.beforeBase64 = beforeBase64;
        this.currentBase64 = currentBase64;
        this.windowMs = windowMs;
    }
}
