package app.pelsaren;

import android.app.ActivityManager;
import android.app.Application;
import android.os.SystemClock;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's state attached to a crash report: locale, time zone, time since boot, and the
 * device's memory state when the ActivityManager answers.
 */
public final class AppContextSnapshot {
    private AppContextSnapshot() {
    }

    public static JSONObject build(Application app) throws JSONException {
        JSONObject context = new JSONObject();
        context.put("locale", Locale.getDefault().toLanguageTag());
        context.put("time_zone", TimeZone.getDefault().getID());
        context.put("elapsed_realtime_ms", SystemClock.elapsedRealtime());
        context.put("package", app.getPackageName());
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memory);
            context.put("avail_mem", memory.availMem);
            context.put("low_memory", memory.lowMemory);
        }
        return context;
    }
}
