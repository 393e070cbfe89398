package app.pelsaren;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Static pass-throughs to ImageView's image tint list and tint mode accessors. Each acts directly
 * on the given view with no extra logic, so a null view throws.
 */
public abstract class ImageViewTintCompat {
    public static ColorStateList getImageTintList(ImageView imageView) {
        return imageView.getImageTintList();
    }

    public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
        return imageView.getImageTintMode();
    }

    /**
     * A null ColorStateList is passed straight to ImageView.setImageTintList.
     */
    public static void setImageTintList(ImageView imageView, ColorStateList colorStateList) {
        imageView.setImageTintList(colorStateList);
    }

    public static void setImageTintMode(ImageView imageView, PorterDuff.Mode mode) {
        imageView.setImageTintMode(mode);
    }
}
