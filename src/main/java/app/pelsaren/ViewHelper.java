/*
 * View utilities: a reflective handle to View.computeFitSystemWindows and an SDK 27 check, both
 * set once at class load, plus a right-to-left layout test.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public abstract class ViewHelper {

    public static Method computeFitSystemWindowsMethod;

    public static final boolean isSdk27OrLater = Build.VERSION.SDK_INT >= 27;

    static {
        try {
            // If the lookup throws NoSuchMethodException the field stays null, so callers must
            // check it before use.
            computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!computeFitSystemWindowsMethod.isAccessible()) {
                computeFitSystemWindowsMethod.setAccessible(true);
            }
        } catch (NoSuchMethodException unused) {
        }
    }

    public static boolean isLayoutRtl(View view) {
        WeakHashMap weakHashMap = ViewCompatCache.viewMap;
        // Direction 1 is View.LAYOUT_DIRECTION_RTL; any other value counts as left-to-right.
        return ViewCompatCache.getLayoutDirection(view) == 1;
    }
}
