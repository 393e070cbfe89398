/*
 * Static pass-throughs to the android.view.Gravity overloads: each places a w-by-h area inside
 * container, or fits outRect within display, using the gravity and layout direction, and writes
 * the result into outRect.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.view.Gravity;

public abstract class GravityUtil {
    public static void applyGravity(int gravity, int w, int h, Rect container, int xAdj, int yAdj, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
    }

    public static void applyGravityInRect(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }

    public static void applyGravityDisplay(int gravity, Rect display, Rect outRect, int layoutDirection) {
        Gravity.applyDisplay(gravity, display, outRect, layoutDirection);
    }
}
