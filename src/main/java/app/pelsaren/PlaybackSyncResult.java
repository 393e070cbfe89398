/*
 * Immutable record of one pack sync run: graph versions before the run, on the remote and after
 * it, each possibly null; how many packs needed an update, were updated or failed; whether the
 * catalog fetch failed; and the sync mode. Equality, hashing and text cover every field, so
 * results with the same values compare equal and work as the same map key.
 */
package app.pelsaren;

public final class PlaybackSyncResult {
    public final Integer localGraphVersionBefore;
    public final Integer remoteGraphVersion;
    public final Integer localGraphVersionAfter;
    public final int packsNeedingUpdateBefore;
    public final int updatedPackCount;
    public final int failedPackCount;
    public final boolean catalogFetchFailed;
    public final SyncMode mode;

    public PlaybackSyncResult(Integer num, Integer num2, Integer num3, int i, int i2, int i3, boolean z, SyncMode syncMode) {
        this.localGraphVersionBefore = num;
        this.remoteGraphVersion = num2;
        this.localGraphVersionAfter = num3;
        this.packsNeedingUpdateBefore = i;
        this.updatedPackCount = i2;
        this.failedPackCount = i3;
        this.catalogFetchFailed = z;
        this.mode = syncMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackSyncResult)) {
            return false;
        }
        PlaybackSyncResult playbackSyncResult = (PlaybackSyncResult) obj;
        // Nullable versions compare through Checks.areEqual, counts and the flag compare by value,
        // and mode compares by reference.
        return Checks.areEqual(this.localGraphVersionBefore, playbackSyncResult.localGraphVersionBefore) && Checks.areEqual(this.remoteGraphVersion, playbackSyncResult.remoteGraphVersion) && Checks.areEqual(this.localGraphVersionAfter, playbackSyncResult.localGraphVersionAfter) && this.packsNeedingUpdateBefore == playbackSyncResult.packsNeedingUpdateBefore && this.updatedPackCount == playbackSyncResult.updatedPackCount && this.failedPackCount == playbackSyncResult.failedPackCount && this.catalogFetchFailed == playbackSyncResult.catalogFetchFailed && this.mode == playbackSyncResult.mode;
    }

    @Override
    public final int hashCode() {
        Integer num = this.localGraphVersionBefore;
        // Fields are folded in declaration order with multiplier 31, and null versions count as 0.
        int hash = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.remoteGraphVersion;
        int hash2 = (hash + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.localGraphVersionAfter;
        // The HashUtils helpers carry the running hash through the counts and the flag, and mode
        // is added last, so a null mode throws.
        return this.mode.hashCode() + HashUtils.hashBoolean(this.catalogFetchFailed, HashUtils.hashInt(this.failedPackCount, HashUtils.hashInt(this.updatedPackCount, HashUtils.hashInt(this.packsNeedingUpdateBefore, (hash2 + (num3 != null ? num3.hashCode() : 0)) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // A missing version prints as null.
        return "PlaybackSyncResult(localGraphVersionBefore=" + this.localGraphVersionBefore + ", remoteGraphVersion=" + this.remoteGraphVersion + ", localGraphVersionAfter=" + this.localGraphVersionAfter + ", packsNeedingUpdateBefore=" + this.packsNeedingUpdateBefore + ", updatedPackCount=" + this.updatedPackCount + ", failedPackCount=" + this.failedPackCount + ", catalogFetchFailed=" + this.catalogFetchFailed + ", mode=" + this.mode + ")";
    }
}
