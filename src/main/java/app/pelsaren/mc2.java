package app.pelsaren;

import android.graphics.Bitmap;

/** Log text of pooled bitmaps: d gives "[size](config)" for a size-and-config key. */
public final class mc2 {
    private mc2() {
    }

    public static String d(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
