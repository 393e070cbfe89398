/*
 * Abstract Drawable base whose only addition is a static DEFAULT_STATE constant, set to 0 in a
 * static initializer.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;

public abstract class PlaceholderDrawable extends Drawable {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }
}
