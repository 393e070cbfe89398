package app.pelsaren;

import android.media.ImageReader;

/**
 * Capture-thread step merged by kind: 23 offers the reader's latest frame to the capturer right
 * away, so a frame that arrived before the request was armed is not missed.
 */
public final class SwitchingRunnable implements Runnable {
    public final ScreenCapturer capturer;
    public final int kind;
    public final Object arg;

    public SwitchingRunnable(ScreenCapturer capturer, int kind, Object arg) {
        this.capturer = capturer;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (this.kind == 23) {
            this.capturer.onImageAvailable((ImageReader) this.arg);
            return;
        }
        throw new IllegalStateException("unknown kind " + this.kind);
    }
}
