package app.pelsaren;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which foreground apps count as recently played games when MainActivity reads usage events.
 */
public final class RecentGameDetector {
    /** Launchers, system UI and settings, never offered as a recent game. */
    public static final Set<String> EXCLUDED_PACKAGES = new HashSet<>(Arrays.asList(
            "android", "com.android.systemui", "com.android.settings", "com.android.launcher",
            "com.android.launcher3", "com.google.android.apps.nexuslauncher", "com.miui.home",
            "com.huawei.android.launcher", "com.hihonor.android.launcher", "com.oppo.launcher",
            "com.bbk.launcher2", "com.sec.android.app.launcher", "com.android.packageinstaller",
            "com.google.android.packageinstaller", "com.google.android.permissioncontroller"));
    /** Usage-event windows tried in turn, narrowest first: 15 minutes, 1 hour, 6 hours. */
    public static final long[] LOOKBACK_WINDOWS_MS = {15L * 60 * 1000, 60L * 60 * 1000, 6L * 60 * 60 * 1000};

    private RecentGameDetector() {
    }

    public static boolean isCandidate(String packageName, Set<String> excluded) {
        if (packageName == null || packageName.isEmpty()) return false;
        if (excluded.contains(packageName)) return false;
        return !packageName.startsWith("com.android.") && !packageName.startsWith("android.");
    }
}
