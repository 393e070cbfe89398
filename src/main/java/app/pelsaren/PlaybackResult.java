package app.pelsaren;

/**
 * The outcome of one single-shot speech turn: whether it played to the end for the current epoch,
 * and whether it is settled (its end was reported, or the epoch moved on) so no fallback is needed.
 */
public final class PlaybackResult {
    public final boolean completed;
    public final boolean settled;

    public PlaybackResult(boolean completed, boolean settled) {
        this.completed = completed;
        this.settled = settled;
    }

    @Override
    public String toString() {
        return "PlaybackResult(completed=" + completed + ", settled=" + settled + ")";
    }
}
