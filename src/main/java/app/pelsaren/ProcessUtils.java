package app.pelsaren;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Process lookups through ActivityManager. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /**
     * The name of the first running foreground process whose name is one of names, or null when
     * none is in the foreground (or the list can't be read).
     */
    public static String getProcessName(Context context, List names) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && names.contains(process.processName)) {
                return process.processName;
            }
        }
        return null;
    }
}
