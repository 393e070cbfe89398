package app.pelsaren;

import android.content.res.ColorStateList;

import com.google.android.material.ripple.RippleUtils;

/**
 * Material's RippleUtils under the name the app calls it by.
 */
public final class RippleColorUtils {
    private RippleColorUtils() {
    }

    /** A ripple colour list with transparent defaults replaced, as Material draws it. */
    public static ColorStateList sanitize(ColorStateList rippleColor) {
        return RippleUtils.sanitizeRippleDrawableColor(rippleColor);
    }
}
