package app.pelsaren;

import android.graphics.drawable.Drawable;

/**
 * A drawable that an OverlayHostView places in the content root's overlay for an animation.
 */
public abstract class OverlayItem extends Drawable {
}
