package app.pelsaren;

import android.graphics.Bitmap;

/** Log text of pooled bitmaps: getBitmapString gives "[size](config)" for a size-and-config key. */
public final class SizeConfigStrategy {
    private SizeConfigStrategy() {
    }

    public static String getBitmapString(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
