package app.pelsaren;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Wardrobe backgrounds prepared for the screen: a decoded bitmap is scaled down to fit the display
 * and kept under its key, so later loads of the same key reuse it.
 */
public final class BackgroundImages {
    private static final Map<String, Bitmap> PREPARED = new HashMap<>();

    private BackgroundImages() {
    }

    public static synchronized Bitmap prepare(Context context, String key, Bitmap source) {
        Bitmap cached = PREPARED.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = Math.max(1, metrics.widthPixels);
        int maxHeight = Math.max(1, metrics.heightPixels);
        Bitmap prepared = source;
        // Only shrinks; a bitmap already within the display is kept as decoded.
        if (source.getWidth() > maxWidth || source.getHeight() > maxHeight) {
            float scale = Math.min(maxWidth / (float) source.getWidth(), maxHeight / (float) source.getHeight());
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            prepared = Bitmap.createScaledBitmap(source, width, height, true);
        }
        PREPARED.put(key, prepared);
        return prepared;
    }
}
