package app.pelsaren;

import android.app.AppOpsManager;

/**
 * The usage-access check of API 29 and later: AppOpsManager.unsafeCheckOpNoThrow for
 * OPSTR_GET_USAGE_STATS (only AppOpsManager.MODE_ALLOWED means granted).
 */
public final class UsageStatsPermissions {
    private UsageStatsPermissions() {
    }

    /** Calls AppOpsManager.unsafeCheckOpNoThrow(OPSTR_GET_USAGE_STATS, uid, packageName). */
    public static int checkUsageStatsOp(AppOpsManager appOps, int uid, String packageName) {
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
    }

    public static int check(AppOpsManager appOps, int uid, String packageName) {
        return checkUsageStatsOp(appOps, uid, packageName);
    }
}
