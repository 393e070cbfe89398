package app.pelsaren;

import android.util.Log;

/**
 * The app's logging and analytics singleton (PelsaRenCore) under another name: INSTANCE and
 * logWarning come from PelsaRenCore; warn writes a warning to Logcat.
 */
public class AppLog extends PelsaRenCore {
    public AppLog() {
        super(-1);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
