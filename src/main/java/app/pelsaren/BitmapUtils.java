/*
 * Glide's Util helpers under the app's names, plus one main-thread Handler shared by the whole
 * process and created the first time it is needed.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.util.Util;

/**
 * Image-loading helpers under the app's names, handing on to com.bumptech.glide.util.Util.
 */
public final class BitmapUtils {
    /** Lower-case hex digits. */
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();

    /**
     * The field is volatile so the double-checked creation in mainHandler publishes a fully built
     * Handler to other threads.
     */
    private static volatile Handler mainHandler;

    private BitmapUtils() {
    }

    public static Handler mainHandler() {
        // The second null check inside the lock keeps two racing first callers from creating two
        // handlers.
        if (mainHandler == null) {
            synchronized (BitmapUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void assertMainThread() {
        Util.assertMainThread();
    }

    public static int byteSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    public static int bytesPerPixel(Bitmap.Config config) {
        return Util.getBytesPerPixel(config);
    }

    /**
     * True when both values are null or when they are equal.
     */
    public static boolean equal(Object a, Object b) {
        return Util.bothNullOrEqual(a, b);
    }
}
