package app.pelsaren;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A progress indicator drawable that is shown and hidden with animations and animated by an
 * IndicatorDrawableBase. It keeps the alpha the delegate applies to its segment colours and the
 * callbacks told when a show or hide animation starts and ends (unless ignoreCallbacks is set).
 */
public abstract class AnimatedView extends Drawable {
    public int alpha = 255;
    public ArrayList animationCallbacks;
    public boolean ignoreCallbacks;

    /** The state a finished hide animation leaves: the drawable is no longer visible. */
    public static void applyEndState(AnimatedView drawable) {
        drawable.setVisible(false, false);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }
}
