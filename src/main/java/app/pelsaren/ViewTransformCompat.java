/*
 * Chooses a bounds-setting implementation once at class load, yv2 on API 29 and later and xv2
 * otherwise, and routes setBounds through it.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewTransformCompat {
    public static xv2 impl;

    static {
        int i = Build.VERSION.SDK_INT;
        if (i >= 29) {
            impl = new yv2();
        } else {
            impl = new xv2();
        }
    }

    /**
     * Shared property with id 6 for the translationAlpha value.
     */
    public static final ViewProperty translationAlpha = new ViewProperty(6, Float.class, "translationAlpha");

    static {
        new ViewProperty(7, Rect.class, "clipBounds");
    }

    public static void setBounds(View view, int left, int top, int right, int bottom) {
        impl.G(view, left, top, right, bottom);
    }
}
