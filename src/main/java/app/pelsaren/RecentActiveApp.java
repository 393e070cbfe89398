/*
 * Value object pairing a package name with a last-foreground time in milliseconds. Equality and
 * hashing use both fields, so the same package seen at two times gives two unequal values.
 */
package app.pelsaren;

public final class RecentActiveApp {
    public final String packageName;
    public final long lastForegroundMs;

    public RecentActiveApp(String packageName, long lastForegroundMs) {
        // Rejecting null here is what lets hashCode call packageName.hashCode without a check.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.lastForegroundMs = lastForegroundMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RecentActiveApp)) return false;
        RecentActiveApp recentActiveApp = (RecentActiveApp) obj;
        if (!Intrinsics.areEqual(this.packageName, recentActiveApp.packageName)) return false;
        return this.lastForegroundMs == recentActiveApp.lastForegroundMs;
    }

    @Override
    public final int hashCode() {
        // Computed as the package name's hash times 31, plus the time's hash.
        return Long.hashCode(this.lastForegroundMs) + (this.packageName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "RecentActiveApp(packageName=" + this.packageName + ", lastForegroundMs=" + this.lastForegroundMs + ")";
    }
}
