package app.pelsaren;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds the plain drawables the app's code-made views use.
 */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    /** A rectangle filled with one colour. */
    public static GradientDrawable solidColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
