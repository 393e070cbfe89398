package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.lorlenix.pelsaren.R;

/**
 * Reads colours from the current theme for the tinting code.
 */
public final class ThemeAttrUtils {
    private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};

    private ThemeAttrUtils() {
    }

    /** The colour the theme gives the attribute, 0 if it has none. */
    public static int getThemeAttrColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The attribute's colour for the disabled state: from its colour list when it has one,
     * otherwise the plain colour faded by the theme's disabledAlpha.
     */
    public static int getDisabledThemeAttrColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        ColorStateList list;
        try {
            list = a.getColorStateList(0);
        } finally {
            a.recycle();
        }
        if (list != null && list.isStateful()) {
            return list.getColorForState(DISABLED_STATE_SET, list.getDefaultColor());
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        int color = getThemeAttrColor(context, attr);
        return Color.argb(Math.round(Color.alpha(color) * value.getFloat()), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Logs an error when the view's theme is not an AppCompat theme, which its widgets need. */
    public static void applyTheme(View view, Context context) {
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }
    }
}
