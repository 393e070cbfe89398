package app.pelsaren;

import android.graphics.drawable.Drawable;

/**
 * An overlay drawable faded by an animator: overlay takes the alpha as 0-255 while
 * overlayFraction keeps the raw 0-1 value.
 */
public final class AlphaHolder {
    public final Drawable overlay;
    public float overlayFraction;

    public AlphaHolder(Drawable overlay) {
        this.overlay = overlay;
    }
}
