/*
 * Wraps a usage-stats test as a one-argument callback: invoke casts its argument to UsageStats and
 * reports whether it was last used at or after the cutoff time.
 */
package app.pelsaren;

import android.app.usage.UsageStats;

public final class UsageStatsFilter2 extends LambdaBase implements CallbackInterface {
    public final long cutoffTime;
    public final int kind;

    public UsageStatsFilter2(int i, long arrived) {
        super(1);
        this.kind = i;
        this.cutoffTime = arrived;
    }

    public final Boolean isUsedSince(UsageStats arrived) {
        // Every kind runs the same comparison, so kind does not change the result; a stat last
        // used exactly at the cutoff counts as used.
        switch (kind) {
            case 0:
                return Boolean.valueOf(arrived.getLastTimeUsed() >= cutoffTime);
            case 1:
                return Boolean.valueOf(arrived.getLastTimeUsed() >= cutoffTime);
            default:
                return Boolean.valueOf(arrived.getLastTimeUsed() >= cutoffTime);
        }
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return isUsedSince((UsageStats) p1);
            case 1:
                return isUsedSince((UsageStats) p1);
            default:
                return isUsedSince((UsageStats) p1);
        }
    }
}
