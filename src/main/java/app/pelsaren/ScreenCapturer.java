/*
 * Captures single frames of the default display at up to 1200 pixels wide, through a
 * MediaProjection virtual display that renders into an ImageReader. start registers the projection
 * callback, creates the capture thread and sets up the display. captureBitmap reconfigures if the
 * screen has changed, arms a request and polls for up to 1.5 s. Meanwhile onImageAvailable, on the
 * capture thread, turns the newest frame into a cropped bitmap and passes it back through
 * latestBitmap. stop undoes start. lock serializes configuration, capture and teardown, and the
 * atomic fields carry the handoff between threads.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ScreenCapturer {
    public final Finishable dispatcher;
    public final Context context;
    /**
     * True only while captureBitmap is waiting; when it is false, onImageAvailable ignores new
     * frames.
     */
    public final AtomicBoolean awaitingFrame;
    /**
     * Single-slot handoff: whoever takes a bitmap out with getAndSet owns it, and any bitmap that
     * is replaced or cleared gets recycled.
     */
    public final AtomicReference<Bitmap> latestBitmap;
    public final AtomicLong requestTime;
    public final Object lock;
    public final MediaProjection mediaProjection;
    /**
     * Size and rotation that the current reader and display were built for; releaseDisplay resets
     * them to 0.
     */
    public int width;
    public int height;
    public int rotation;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public Handler handler;
    public HandlerThread handlerThread;
    public boolean projectionCallbackRegistered;
    /**
     * True once a virtual display exists; configureDisplay uses it to choose between resizing in
     * place and creating a new display.
     */
    public volatile boolean captureActive;
    public final ProjectionCallback projectionCallback;

    public ScreenCapturer(Context context, MediaProjection mediaProjection) {
        ProjectionStopAction stopAction = ProjectionStopAction.INSTANCE;
        this.context = context;
        this.mediaProjection = mediaProjection;
        this.dispatcher = stopAction;
        this.latestBitmap = new AtomicReference<>(null);
        this.awaitingFrame = new AtomicBoolean(false);
        this.requestTime = new AtomicLong(0L);
        this.lock = new Object();
        this.projectionCallback = new ProjectionCallback(this);
    }

    /**
     * Holds lock for the whole wait, so start, stop and other captures can block for up to 1500
     * ms. Returns null when the display can't be configured or no fresh frame arrives in time. A
     * returned bitmap has been removed from latestBitmap, so the caller owns it.
     */
    public static Bitmap captureBitmap(ScreenCapturer screenCapturer) {
        synchronized (screenCapturer.lock) {
            // Re-creates the capture thread if it was never started or has quit, so a capture
            // after stop still gets a handler.
            screenCapturer.ensureHandlerThread();
            if (!screenCapturer.configureFromDisplay() || screenCapturer.virtualDisplay == null) {
                Log2.logWarning("PelsaRenCapture", "[VisionCapture] virtual display not ready");
                return null;
            }
            // Drops any bitmap left from an earlier request so that the wait below can't return a
            // stale frame.
            Bitmap bitmap = screenCapturer.latestBitmap.getAndSet(null);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // Frames stamped before this moment are ignored
            screenCapturer.requestTime.set(System.nanoTime());
            screenCapturer.awaitingFrame.set(true);
            final ImageReader imageReader = screenCapturer.imageReader;
            if (imageReader != null) {
                Handler handler = screenCapturer.handler;
                if (handler != null) {
                    handler.post(new SwitchingRunnable(screenCapturer, 23, imageReader));
                }
            }
            try {
                return screenCapturer.waitForBitmap(1500L);
            } finally {
                // Cleared even on timeout or interruption, so frames that arrive later are not
                // converted for nobody.
                screenCapturer.awaitingFrame.set(false);
            }
        }
    }

    /**
     * Keeps the aspect ratio while capping the width at 1200. For example, 1440x3200 gives a ratio
     * of 0.8333 and a height of round(2666.7) = 2667, so the result is 1200x2667, while 1080x2400
     * passes through unchanged. Density and rotation are copied, and the height is never below 1.
     */
    public static CaptureSize computeCaptureSize(int widthPixels, int heightPixels, int densityDpi, int rotation) {
        if (widthPixels <= 1200) {
            return new CaptureSize(widthPixels, heightPixels, densityDpi, rotation);
        }
        float ratio = 1200.0f / widthPixels;
        int scaledHeight = ActivityUtilsKt.roundToInt(heightPixels * ratio);
        if (scaledHeight < 1) {
            scaledHeight = 1;
        }
        return new CaptureSize(1200, scaledHeight, densityDpi, rotation);
    }

    public final boolean configureDisplay(CaptureSize capture) {
        // Fast path: with a live display at the same size and rotation, nothing needs to change.
        if (this.virtualDisplay != null && this.width == capture.width && this.height == capture.height && this.rotation == capture.rotation) {
            return true;
        }
        Handler handler = this.handler;
        // Without a capture thread there is nowhere to deliver images, so configuration fails.
        if (handler == null) {
            return false;
        }
        final String targetSize = capture.width + "x" + capture.height + " rot=" + capture.rotation;
        if (this.captureActive && this.virtualDisplay != null) {
            // Keep the existing display and swap in a reader of the new size
            final String currentSize = this.width + "x" + this.height + " rot=" + this.rotation;
            try {
                final ImageReader imageReader = this.imageReader;
                if (imageReader != null) {
                    // Detaches the listener and the surface before closing the reader, so the
                    // display stops targeting the reader that is about to close.
                    imageReader.setOnImageAvailableListener(null, null);
                }
                final VirtualDisplay virtualDisplay = this.virtualDisplay;
                if (virtualDisplay != null) {
                    virtualDisplay.setSurface(null);
                }
                final ImageReader imageReader2 = this.imageReader;
                if (imageReader2 != null) {
                    imageReader2.close();
                }
                final Bitmap bitmap = this.latestBitmap.getAndSet(null);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                this.width = capture.width;
                this.height = capture.height;
                this.rotation = capture.rotation;
                // Format 1 is PixelFormat.RGBA_8888, whose 4 bytes per pixel match the ARGB_8888
                // copy in onImageAvailable; the reader holds at most 2 images.
                this.imageReader = ImageReader.newInstance(this.width, this.height, 1, 2);
                final VirtualDisplay virtualDisplay2 = this.virtualDisplay;
                if (virtualDisplay2 != null) {
                    // resize keeps the same VirtualDisplay, so a change of size or rotation does
                    // not ask the projection for a new display.
                    virtualDisplay2.resize(this.width, this.height, capture.density);
                }
                final VirtualDisplay virtualDisplay3 = this.virtualDisplay;
                if (virtualDisplay3 != null) {
                    final ImageReader imageReader3 = this.imageReader;
                    virtualDisplay3.setSurface(imageReader3.getSurface());
                }
                final ImageReader imageReader4 = this.imageReader;
                imageReader4.setOnImageAvailableListener(new ImageAvailableListener(this, 1), handler);
                return true;
            } catch (Exception e) {
                Log2.logError("PelsaRenCapture", "VirtualDisplay resize failed " + currentSize + " -> " + targetSize);
                return false;
            }
        }
        try {
            this.width = capture.width;
            this.height = capture.height;
            this.rotation = capture.rotation;
            this.imageReader = ImageReader.newInstance(this.width, this.height, 1, 2);
            final MediaProjection mediaProjection = this.mediaProjection;
            final int i = this.width;
            final int i2 = this.height;
            final int i3 = capture.density;
            final ImageReader imageReader5 = this.imageReader;
            // Flag 16 is VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, which makes the display mirror the
            // default display's content into the reader's surface.
            final VirtualDisplay srcDisplay = mediaProjection.createVirtualDisplay("PelsaRenCapture", i, i2, i3, 16, imageReader5.getSurface(), null, handler);
            if (srcDisplay != null) {
                this.virtualDisplay = srcDisplay;
                this.captureActive = true;
                final ImageReader imageReader6 = this.imageReader;
                imageReader6.setOnImageAvailableListener(new ImageAvailableListener(this, 0), handler);
                return true;
            }
            // A null display leaves virtualDisplay unset and captureActive false, so the next call
            // tries creation again, after this reader is closed.
            Log2.logError("PelsaRenCapture", "createVirtualDisplay returned null for " + targetSize);
            final ImageReader imageReader7 = this.imageReader;
            if (imageReader7 != null) {
                imageReader7.close();
            }
            this.imageReader = null;
            return false;
        } catch (Exception e) {
            Log2.logError("PelsaRenCapture", "VirtualDisplay create failed for " + targetSize);
            // releaseDisplay undoes whatever part of the setup succeeded and sets the recorded
            // size back to 0.
            releaseDisplay();
            return false;
        }
    }

    public final void ensureHandlerThread() {
        // Reuses a live thread. A missing or finished thread is replaced, together with a Handler
        // bound to its looper.
        Thread currentThread = this.handlerThread;
        if (currentThread != null) {
            if (currentThread.isAlive()) {
                return;
            }
        }
        HandlerThread handlerThread = new HandlerThread("pelsaren-capture");
        handlerThread.start();
        this.handlerThread = handlerThread;
        this.handler = new Handler(handlerThread.getLooper());
    }

    public final void onImageAvailable(ImageReader reader) {
        // Runs on the capture thread. Frames that arrive while nothing is waiting stay in the
        // reader, and acquireLatestImage discards older queued images the next time it is called.
        if (!this.awaitingFrame.get()) {
            return;
        }
        int i = this.width;
        int i2 = this.height;
        if (i <= 0 || i2 <= 0) {
            return;
        }
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            // An image timestamped before requestTime is closed without producing a bitmap, and
            // the wait goes on.
            if (image.getTimestamp() >= this.requestTime.get()) {
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows may be padded past the visible width; copy the padded rows, then crop
                int rowPadding = (rowStride - (pixelStride * i)) / pixelStride;
                // Example: width 1200, pixelStride 4 and rowStride 4864 give (4864 - 4800) / 4 =
                // 16 padding pixels, so a 1216-wide bitmap is filled and then cropped back to
                // 1200.
                Bitmap bitmap = Bitmap.createBitmap(i + rowPadding, i2, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, i, i2);
                bitmap.recycle();
                // Replaces any bitmap the waiter hasn't taken yet, and recycles the replaced one
                // unless it is already recycled.
                Bitmap previous = this.latestBitmap.getAndSet(cropped);
                if (previous != null) {
                    if (previous.isRecycled()) {
                        previous = null;
                    }
                    if (previous != null) {
                        previous.recycle();
                    }
                }
            }
        } catch (Throwable th) {
            // The image is closed on both paths, so its buffer goes back to the reader even when
            // conversion throws.
            image.close();
            throw th;
        }
        image.close();
    }

    public final boolean configureFromDisplay() {
        int rotation;
        DisplayMetrics metrics = new DisplayMetrics();
        Context context = this.context;
        // Uses the real metrics of display 0 (Display.DEFAULT_DISPLAY), which include the system
        // bar areas. Without a DisplayManager or display it falls back to resource metrics and
        // rotation 0.
        Object systemService = context.getSystemService("display");
        DisplayManager displayManager = systemService instanceof DisplayManager ? (DisplayManager) systemService : null;
        Display displayObj = displayManager != null ? displayManager.getDisplay(0) : null;
        if (displayObj != null) {
            displayObj.getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        rotation = 0;
        if (displayObj != null) {
            rotation = displayObj.getRotation();
        }
        return configureDisplay(computeCaptureSize(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, rotation));
    }

    /**
     * Does nothing when neither a display nor a reader exists. Otherwise it releases the display
     * and closes the reader. It sets size and rotation to 0 so configureDisplay's fast path can't
     * match, and clears captureActive so the next configure creates a new display.
     */
    public final void releaseDisplay() {
        final VirtualDisplay virtualDisplay2 = this.virtualDisplay;
        final ImageReader imageReader2 = this.imageReader;
        if (virtualDisplay2 == null && imageReader2 == null) {
            return;
        }
        if (virtualDisplay2 != null) {
            virtualDisplay2.release();
        }
        if (imageReader2 != null) {
            // Closed on the capture thread so that a frame being converted there finishes first.
            final Handler readerHandler = this.handler;
            // If there is no handler, or posting fails because its looper has quit, the reader is
            // closed right here.
            if (readerHandler == null || !readerHandler.post(() -> imageReader2.close())) {
                imageReader2.close();
            }
        }
        this.virtualDisplay = null;
        this.imageReader = null;
        this.width = 0;
        this.height = 0;
        this.rotation = 0;
        this.captureActive = false;
        final Bitmap bitmap = this.latestBitmap.getAndSet(null);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Android 14 (API 34) and later require a MediaProjection callback to be registered before
     * createVirtualDisplay; here it is registered once, on the main looper. The thread starts
     * before the lock is taken because configureDisplay fails without a handler.
     */
    public final boolean start() {
        ProjectionCallback callback;
        boolean configured;
        callback = this.projectionCallback;
        if (!this.projectionCallbackRegistered && Build.VERSION.SDK_INT >= 34) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            this.mediaProjection.registerCallback(callback, mainHandler);
            this.projectionCallbackRegistered = true;
        }
        ensureHandlerThread();
        synchronized (this.lock) {
            configured = configureFromDisplay();
        }
        return configured;
    }

    /**
     * Each step checks or clears its own state, so a second call to stop finds nothing left to
     * release.
     */
    public final void stop() {
        ProjectionCallback callback;
        callback = this.projectionCallback;
        synchronized (this.lock) {
            this.awaitingFrame.set(false);
            if (Build.VERSION.SDK_INT >= 34 && this.projectionCallbackRegistered) {
                this.mediaProjection.unregisterCallback(callback);
                this.projectionCallbackRegistered = false;
            }
            releaseDisplay();
            if (this.handlerThread != null) {
                // quitSafely still runs messages that are already due, such as the reader close
                // posted by releaseDisplay, before the thread ends.
                handlerThread.quitSafely();
            }
            this.handlerThread = null;
            this.handler = null;
            Bitmap bitmap = this.latestBitmap.getAndSet(null);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Polls latestBitmap every 16 ms until the wall-clock deadline and then checks one last time;
     * 1500 ms allows about 94 polls. An interruption is rethrown unchecked. Any bitmap taken now
     * belongs to the caller.
     */
    public final Bitmap waitForBitmap(long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            Bitmap bitmap = this.latestBitmap.getAndSet(null);
            Bitmap bitmapFinal = bitmap != null ? bitmap : null;
            if (bitmap != null && bitmap.isRecycled()) {
                bitmapFinal = null;
            }
            if (bitmapFinal != null) {
                return bitmapFinal;
            }
            try {
                Thread.sleep(16L);
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
        }
        Bitmap bitmap2 = this.latestBitmap.getAndSet(null);
        Bitmap bitmapFinal2 = bitmap2 != null ? bitmap2 : null;
        if (bitmap2 != null && bitmap2.isRecycled()) {
            bitmapFinal2 = null;
        }
        if (bitmapFinal2 == null) {
            Log2.logWarning("PelsaRenCapture", "[VisionCapture] timed out after " + timeoutMs + "ms");
        }
        return bitmapFinal2;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
