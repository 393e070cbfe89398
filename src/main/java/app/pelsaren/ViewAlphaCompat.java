/*
 * Reads and writes a view's alpha through the transition-alpha methods, falling back to plain
 * alpha once those methods turn out to be missing.
 */
package app.pelsaren;

import android.view.View;

public abstract class ViewAlphaCompat extends ViewUtilsBase {
    // Cleared once the transition-alpha API turns out to be missing.
    public static boolean useTransitionAlpha = true;

    public ViewAlphaCompat() {
        super(8);
    }

    public float getAlpha(View view) {
        if (useTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                // The flag is static, so one failure switches every instance to plain alpha for
                // the rest of the process.
                useTransitionAlpha = false;
            }
        }
        return view.getAlpha();
    }

    public void setAlpha(View view, float alpha) {
        if (useTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
            } catch (NoSuchMethodError e) {
                useTransitionAlpha = false;
                // The failed write is repeated with setAlpha, so the value is still applied.
                view.setAlpha(alpha);
            }
        } else {
            view.setAlpha(alpha);
        }
    }
}
