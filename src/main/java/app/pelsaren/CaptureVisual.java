package app.pelsaren;

import android.graphics.Bitmap;

/**
 * A screen frame taken when the user starts speaking, kept (PelsaRenCore.preparedVisual, owner
 * "voice-turn") until the voice turn uses or drops it. Closing recycles the bitmap.
 */
public final class CaptureVisual implements AutoCloseable {
    public final Bitmap bitmap;
    public final long capturedAtMs;
    private boolean closed;

    public CaptureVisual(Bitmap bitmap, long capturedAtMs) {
        this.bitmap = bitmap;
        this.capturedAtMs = capturedAtMs;
    }

    /** The frame on screen now, or null when no screen capture is running. */
    public static CaptureVisual capture(ScreenCapturer capturer) {
        if (capturer == null) {
            return null;
        }
        Bitmap bitmap = ScreenCapturer.captureBitmap(capturer);
        return bitmap == null ? null : new CaptureVisual(bitmap, System.currentTimeMillis());
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
