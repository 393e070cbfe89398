package app.pelsaren;

import com.google.android.material.color.MaterialColors;

/**
 * MaterialColors' alpha compositing under the name the progress animators call it by.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with its alpha scaled by alpha / 255. */
    public static int withAlpha(int color, int alpha) {
        return MaterialColors.compositeARGBWithAlpha(color, alpha);
    }
}
