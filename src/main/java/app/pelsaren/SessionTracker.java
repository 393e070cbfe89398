package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks session duration, persists usage stats per user, and notifies
 * listeners when the session state changes.
 */
public abstract class SessionTracker {
    public static volatile long startTime;
    public static volatile String sessionTag;
    public static String companionId = "xiaonuan";
    /** The signed-in user whose session file was last opened (null when signed out). */
    public static volatile String currentUserId;
    public static final CopyOnWriteArrayList<StateChangeListener> listeners =
            new CopyOnWriteArrayList<>();

    /**
     * Returns elapsed milliseconds for the active session or 0 when no
     * session is running.
     */
    public static long elapsedMillis() {
        // A startTime of 0 or less means no session is running, so elapsed time is reported as 0
        // rather than measured from the epoch.
        return startTime > 0 ? System.currentTimeMillis() - startTime : 0L;
    }

    /**
     * True when the tracker currently has an active session.
     */
    public static boolean isRunning() {
        return startTime > 0;
    }

    public static void notifyListeners() {
        // Iteration walks a snapshot, so listeners added or removed during a callback take effect
        // only on the next notification.
        for (StateChangeListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    public static SharedPreferences getSessionPreferences(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences auth = app.getApplicationContext().getSharedPreferences(
                "pelsaren_auth_production", Context.MODE_PRIVATE);
        String stored = auth.getString("user_id", null);
        String trimmed = stored != null ? StringUtils.trim(stored).toString() : null;
        // An id that is empty or blank after trimming counts as signed out and selects the shared
        // file.
        String uid = trimmed != null && trimmed.length() > 0 && !StringUtils.isBlank(trimmed)
                ? trimmed : null;
        // Signed-in users get their own file; otherwise the legacy file is used.
        currentUserId = uid;
        String name = uid != null ?
                "companion_session".concat("_production") + "_" + uid :
                "companion_session";
        SharedPreferences s = app.getSharedPreferences(name, Context.MODE_PRIVATE);

        // The flag is written whether or not anything is copied, so each file attempts migration
        // only once.
        if (!s.getBoolean("legacy_migrated", false)) {
            SharedPreferences legacy = app.getSharedPreferences("companion_session",
                    Context.MODE_PRIVATE);
            int count = legacy.getInt("session_count", 0);
            long total = legacy.getLong("total_ms", 0L);

            SharedPreferences.Editor ed = s.edit().putBoolean("legacy_migrated", true);

            // Without a user id, s and legacy are the same file, so this condition cannot hold and
            // only the flag is written.
            if (!PelsaRenCore.isGuest(app) && s.getInt("session_count", 0) == 0 &&
                    s.getLong("total_ms", 0) == 0 && (count > 0 || total > 0)) {
                ed.putInt("session_count", count).putLong("total_ms", total);

                // Legacy data is cleared only after it has been copied into an empty, non-guest
                // file.
                legacy.edit().clear().apply();
            }

            ed.apply();
        }

        return s;
    }
}
