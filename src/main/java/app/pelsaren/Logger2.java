package app.pelsaren;

import android.util.Log;

/** The push SDK's log: writes to Logcat under the tag "MiPush" unless a tag is given. */
public final class Logger2 {
    private static final String TAG = "MiPush";

    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
