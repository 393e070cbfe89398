package app.pelsaren;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import java.util.List;
import java.util.Set;

/**
 * Finds the app in the foreground from usage access: the package of the latest activity resumed in
 * the last minute, or else the most recently used package, leaving out the given packages. Null
 * without usage access or when nothing qualifies.
 */
public final class ForegroundApps {
    private static final long WINDOW_MS = 60_000L;

    private ForegroundApps() {
    }

    public static String topPackage(Context context, Set excluded) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        try {
            UsageEvents events = manager.queryEvents(now - WINDOW_MS, now);
            UsageEvents.Event event = new UsageEvents.Event();
            String latest = null;
            long latestTime = 0L;
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED && event.getTimeStamp() >= latestTime) {
                    latest = event.getPackageName();
                    latestTime = event.getTimeStamp();
                }
            }
            if (latest != null) {
                return excluded.contains(latest) ? null : latest;
            }
            List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - WINDOW_MS, now);
            UsageStats newest = null;
            if (stats != null) {
                for (UsageStats candidate : stats) {
                    if (!excluded.contains(candidate.getPackageName()) && candidate.getLastTimeUsed() >= now - WINDOW_MS
                            && (newest == null || candidate.getLastTimeUsed() > newest.getLastTimeUsed())) {
                        newest = candidate;
                    }
                }
            }
            return newest == null ? null : newest.getPackageName();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The foreground package, as topPackage. */
    public static String detect(Context context, Set excluded) {
        return topPackage(context, excluded);
    }

    /** A foreground package a game session can bind to: not excluded, not a system app or launcher. */
    public static boolean isEligible(String packageName, Set excluded) {
        return !excluded.contains(packageName) && !isSystemPackage(packageName)
                && !packageName.toLowerCase(java.util.Locale.ROOT).contains("launcher");
    }

    /** Packages of the platform and of the system UI. */
    public static boolean isSystemPackage(String packageName) {
        return packageName.equals("android") || packageName.startsWith("com.android.")
                || packageName.startsWith("com.google.android.") || packageName.contains("systemui");
    }
}
