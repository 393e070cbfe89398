/*
 * Immutable value of a vote list, an optional locked flag, lastPGame and an update time in
 * milliseconds, compared and hashed over all four fields.
 */
package app.pelsaren;

import java.util.List;

public final class VoteSnapshot {

    public final List recentGameVotes;

    /**
     * Boxed so it can be null; hashCode counts null as 0.
     */
    public final Boolean lockedIsGame;

    public final float lastPGame;

    public final long updatedAtMs;

    public VoteSnapshot(List recentGameVotes, Boolean lockedIsGame, float lastPGame, long updatedAtMs) {
        this.recentGameVotes = recentGameVotes;
        this.lockedIsGame = lockedIsGame;
        this.lastPGame = lastPGame;
        this.updatedAtMs = updatedAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoteSnapshot)) {
            return false;
        }
        VoteSnapshot voteSnapshot = (VoteSnapshot) obj;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which == would not.
        if (!d10.e(this.recentGameVotes, voteSnapshot.recentGameVotes) || !d10.e(this.lockedIsGame, voteSnapshot.lockedIsGame) || Float.compare(this.lastPGame, voteSnapshot.lastPGame) != 0 || this.updatedAtMs != voteSnapshot.updatedAtMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike lockedIsGame, recentGameVotes has no null guard, so hashCode requires it to be
        // non-null.
        int hashCode = this.recentGameVotes.hashCode() * 31;
        Boolean locked = this.lockedIsGame;
        return Long.hashCode(this.updatedAtMs) + HashUtils.hashFloat(this.lastPGame, (hashCode + (locked == null ? 0 : locked.hashCode())) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Entry(recentGameVotes=" + this.recentGameVotes + ", lockedIsGame=" + this.lockedIsGame + ", lastPGame=" + this.lastPGame + ", updatedAtMs=" + this.updatedAtMs + ")";
    }
}
