/*
 * Static wrappers around newer Android platform calls. They return the SDK extension version for
 * API level 30 and up to 16 historical process exit records for a package, with pid 0 selecting
 * all processes. They also set the window to fit system windows and clear the inset types and
 * sides that layout parameters fit.
 */
package app.pelsaren;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public abstract class WindowCompatHelper {
    public static int getExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 16);
    }

    public static void setDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    public static void clearFitInsetsTypes(WindowManager.LayoutParams layoutParams) {
        layoutParams.setFitInsetsTypes(0);
    }

    public static void clearFitInsetsSides(WindowManager.LayoutParams layoutParams) {
        layoutParams.setFitInsetsSides(0);
    }
}
