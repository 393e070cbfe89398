/*
 * Abstract target told when a drawable loads or is cleared to a placeholder; it also holds an
 * optional public animation callback.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;

public abstract class DrawableTarget {
    public android.graphics.drawable.Animatable2.AnimationCallback listener;

    public abstract void onDrawableCleared(Drawable placeholder);

    public abstract void onDrawableLoaded(Drawable drawable);
}
