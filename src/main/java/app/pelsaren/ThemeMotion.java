package app.pelsaren;

import android.animation.TimeInterpolator;
import android.content.Context;

import com.google.android.material.motion.MotionUtils;

/**
 * Material's MotionUtils under the name the end icon delegates call it by: motion durations and
 * easings read from the theme, with fallbacks.
 */
public final class ThemeMotion {
    private ThemeMotion() {
    }

    public static int resolveDuration(Context context, int attrResId, int defaultDuration) {
        return MotionUtils.resolveThemeDuration(context, attrResId, defaultDuration);
    }

    public static TimeInterpolator resolveInterpolator(Context context, int attrResId, TimeInterpolator defaultInterpolator) {
        return MotionUtils.resolveThemeInterpolator(context, attrResId, defaultInterpolator);
    }
}
