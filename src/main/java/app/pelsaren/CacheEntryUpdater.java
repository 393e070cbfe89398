/*
 * Applies one download state to the status map of a LookupRepository, for a release and a
 * session/epoch pair fixed at construction. It is a one-argument callback: invoke casts its
 * argument to DownloadStatus and passes it to updateState, which writes under the repository's
 * lock. The variant field, set once in the constructor, picks which of the two update forms runs.
 */
package app.pelsaren;

import java.util.Map;

public final class CacheEntryUpdater extends Lambda implements SingleArgCallback {
    /**
     * Selects the update form: 0 uses the first branch, and any other value uses the default
     * branch.
     */
    public final int variant;
    public final LookupRepository cache;
    public final WardrobeSession key;
    /**
     * Paired with key in isCurrent, so an update from a superseded epoch is dropped instead of
     * applied.
     */
    public final RequestEpoch listener;
    public final WardrobeRelease release;

    public CacheEntryUpdater(LookupRepository cache, WardrobeSession key, RequestEpoch listener, WardrobeRelease release, int variant) {
        super(1);
        this.variant = variant;
        this.cache = cache;
        this.key = key;
        this.listener = listener;
        this.release = release;
    }

    // Both variants replace the release's status; they differ in which field of the status receives the new state.
    public final void updateState(DownloadStatus state) {
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(state, "state");
                LookupRepository cache = this.cache;
                WardrobeSession key = this.key;
                RequestEpoch listener = this.listener;
                WardrobeRelease release = this.release;
                // The lock on the repository covers the currency check, the read of the current
                // status and the put. Another writer holding the same lock cannot change the entry
                // between the read and the write.
                synchronized (cache) {
                    // When the key/listener pair is no longer current, the call returns without
                    // touching the map.
                    if (cache.isCurrent(key, listener)) {
                        Map statuses = cache.statuses;
                        String path = release.getReleasePath();
                        WardrobeStatus current = (WardrobeStatus) MapFactory.get(cache.statuses, release.getReleasePath());
                        // The new status is built from the stored one, so fields that this update
                        // does not set come from the current entry, per the mask passed last.
                        statuses.put(path, WardrobeStatus.copyWithDefaults(current, state, false, false, 0L, 0L, null, 0L, 0L, false, 2045));
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(state, "state");
                LookupRepository cache = this.cache;
                WardrobeSession key = this.key;
                RequestEpoch listener = this.listener;
                WardrobeRelease release = this.release;
                synchronized (cache) {
                    if (cache.isCurrent(key, listener)) {
                        Map statuses = cache.statuses;
                        String path = release.getReleasePath();
                        WardrobeStatus current = (WardrobeStatus) MapFactory.get(cache.statuses, release.getReleasePath());
                        statuses.put(path, WardrobeStatus.copyWithDefaults(current, null, false, false, 0L, 0L, state, 0L, 0L, false, 1919));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object p1) {
        // Both variants return the same unit singleton; only updateState differs by variant.
        Placeholder2 unit = Placeholder2.INSTANCE;
        switch (this.variant) {
            case 0:
                this.updateState((DownloadStatus)p1);
                return unit;
            default:
                this.updateState((DownloadStatus)p1);
                return unit;
        }
    }
}
