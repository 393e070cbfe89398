/*
 * Static pass-throughs to View and TextView for layout and text direction, text locale and
 * start/end-relative compound drawables. Each helper makes one platform call and returns its
 * result, if any.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public abstract  class TextViewHelper {
    public static int layoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int textDirection(View view) {
        return view.getTextDirection();
    }

    public static Locale textLocale(TextView view) {
        return view.getTextLocale();
    }

    public static Drawable[] getRelativeDrawables(TextView view) {
        return view.getCompoundDrawablesRelative();
    }

    /**
     * Arguments are start, top, end and bottom; start and end resolve against layout direction,
     * and bounds are used as already set.
     */
    public static void setRelativeDrawables(TextView view, Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        view.setCompoundDrawablesRelative(drawable, drawable2, drawable3, drawable4);
    }

    /**
     * Resource id form, where 0 means no drawable on that side; bounds come from each drawable's
     * intrinsic size.
     */
    public static void setRelativeDrawablesIntrinsicIds(TextView view, int i, int i2, int i3, int i4) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(i, i2, i3, i4);
    }

    /**
     * Unlike setRelativeDrawables, this first sets each drawable's bounds to its intrinsic size.
     */
    public static void setRelativeDrawablesIntrinsic(TextView view, Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawable2, drawable3, drawable4);
    }

    public static void setTextDirectionValue(View view, int i) {
        view.setTextDirection(i);
    }
}
