package app.pelsaren;

import android.content.Context;

/**
 * Youth-mode state as the server reports it: whether it is on and the revision the next change must
 * name. The per-account copy is cached by YouthModeApi.saveYouthMode.
 */
public final class YouthModeState {
    public final boolean enabled;
    public final int revision;

    public YouthModeState(boolean enabled, int revision) {
        this.enabled = enabled;
        this.revision = revision;
    }

    /** True when youth mode is on for the signed-in account, or on in the old device-wide setting. */
    public static boolean isYouthModeOn(Context context) {
        return AnalyticsTracker.isYouthModeEnabled(context);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof YouthModeState)) {
            return false;
        }
        YouthModeState other = (YouthModeState) obj;
        return this.enabled == other.enabled && this.revision == other.revision;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled) * 31 + Integer.hashCode(this.revision);
    }

    @Override
    public final String toString() {
        return "YouthModeState(enabled=" + this.enabled + ", revision=" + this.revision + ")";
    }
}
