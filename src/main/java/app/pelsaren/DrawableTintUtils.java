/*
 * Static pass-throughs to androidx DrawableCompat for colour, colour-list and blend-mode tinting;
 * each method makes one call and keeps no state, and g and h repeat setTint and setTintList.
 */
package app.pelsaren;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * DrawableCompat's tint helpers under the names the app calls them by.
 */
public final class DrawableTintUtils {
    private DrawableTintUtils() {
    }

    /**
     * One colour tints every state; setTintList varies it by state.
     */
    public static void setTint(Drawable drawable, int tint) {
        DrawableCompat.setTint(drawable, tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }

    /**
     * The mode decides how the tint blends with the drawable's pixels.
     */
    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(drawable, tintMode);
    }

    /** setTint. */
    public static void g(Drawable drawable, int tint) {
        DrawableCompat.setTint(drawable, tint);
    }

    /** setTintList. */
    public static void h(Drawable drawable, ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }
}
