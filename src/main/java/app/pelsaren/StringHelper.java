package app.pelsaren;

import android.util.Log;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt.take under the names callers use: the first max characters of a text. The
 * log forms also write that preview to Logcat.
 */
public final class StringHelper {
    private static final String TAG = "PelsaRen";

    private StringHelper() {
    }

    public static String truncate(int max, String text) {
        return StringsKt.take(text, max);
    }

    public static String limit(int max, String text) {
        return StringsKt.take(text, max);
    }

    public static String log(int max, String text) {
        String preview = StringsKt.take(text, max);
        Log.d(TAG, preview);
        return preview;
    }

    public static String logMessage(int max, String text) {
        return log(max, text);
    }

    public static String logPreview(int max, String text) {
        return log(max, text);
    }
}
