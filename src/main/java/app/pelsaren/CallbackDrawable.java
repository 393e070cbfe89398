/*
 * Abstract Drawable that is also its own Drawable.Callback; subclasses implement
 * onDrawableUpdated.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;

public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, DrawableCallbackListener {
    public abstract void onDrawableUpdated(Drawable drawable);
}
