package app.pelsaren;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * An animated drawable that tells its registered targets when its animation starts (cleared) and
 * ends (loaded).
 */
public abstract class DrawableListenerHolder extends Drawable {
    public final ArrayList<DrawableTarget> listeners = new ArrayList<>();
}
