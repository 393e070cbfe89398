package app.pelsaren;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

/** API 30 platform calls, kept apart so older devices never resolve them. */
public final class Api30Calls {
    private Api30Calls() {
    }

    /** All exit records the system keeps for the package (pid 0 and max 0 mean all). */
    public static List<ApplicationExitInfo> getHistoricalProcessExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 0);
    }
}
