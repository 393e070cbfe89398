package app.pelsaren;

/**
 * One registered outfit-preparation request of PreviewLoader: when it started (clock units), the
 * job preparing it, its state once known, and the release it resolved to.
 */
public final class LeaseEntry {
    public final long startedAt;
    public kotlinx.coroutines.Job job;
    public LeaseState state;
    public WardrobeRelease result;

    public LeaseEntry(long startedAt) {
        this.startedAt = startedAt;
    }
}
