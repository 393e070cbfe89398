package app.pelsaren;

import android.media.ImageReader;

/** Hands each new frame of the capture's image reader to ScreenCapturer.onImageAvailable (kind 0 new display, 1 resized one). */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final ScreenCapturer capturer;
    public final int kind;

    public ImageAvailableListener(ScreenCapturer capturer, int kind) {
        this.capturer = capturer;
        this.kind = kind;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        capturer.onImageAvailable(reader);
    }
}
