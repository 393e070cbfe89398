package app.pelsaren;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Drawable state helpers of the tinting code.
 */
public final class DrawableStateUtils {
    /** The checked state. */
    public static final int[] STATE_SET = {android.R.attr.state_checked};
    /** No state. */
    public static final int[] STATES = new int[0];

    private DrawableStateUtils() {
    }

    /**
     * On API 29 and 30 a ColorStateListDrawable does not pick its colour for the current state
     * until the state changes, so the state is changed and restored once.
     */
    public static void fixDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 31
                && "android.graphics.drawable.ColorStateListDrawable".equals(drawable.getClass().getName())) {
            int[] state = drawable.getState();
            if (state == null || state.length == 0) {
                drawable.setState(STATE_SET);
            } else {
                drawable.setState(STATES);
            }
            drawable.setState(state);
        }
    }

    /** The PorterDuff mode of a tintMode attribute value, or the default for other values. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
