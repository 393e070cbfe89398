package app.pelsaren;

import android.graphics.drawable.Drawable;

/**
 * Told when a drawable it watches has changed.
 */
public interface DrawableCallbackListener {
    void onDrawableUpdated(Drawable drawable);
}
