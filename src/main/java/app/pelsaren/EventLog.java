package app.pelsaren;

import android.content.Context;
import android.util.Log;

/**
 * The voice diagnostics trail: one line per stage of a traced request, written to Logcat under
 * the tag PelsaRenEventLog.
 */
public final class EventLog {
    private EventLog() {
    }

    public static void record(Context context, String category, String stage, String detail, String source, String traceId, boolean flag) {
        Log.i("PelsaRenEventLog", category + " trace=" + traceId + " stage=" + stage
                + (detail != null ? " detail=" + detail : "") + " source=" + source + (flag ? " flag" : ""));
    }
}
