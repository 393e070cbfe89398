/*
 * Holds one rewards row as immutable fields. Its only derived value is unlocked, computed once
 * from claimed and owned. equals and hashCode cover the eight constructor inputs but not unlocked,
 * which those inputs fix, so two rows with the same inputs are equal and share a hash.
 */
package app.pelsaren;

/**
 * One row of /api/wardrobe/rewards: {reward_id, outfit_id, score, required_score, eligible,
 * claimed, owned, title}. unlocked means the outfit is already the user's (claimed or owned).
 */
public final class RewardReference {
    public final String id;
    public final String outfitId;
    public final int score;
    public final int requiredScore;
    public final boolean eligible;
    public final boolean claimed;
    public final boolean owned;
    public final boolean unlocked;
    public final String title;

    public RewardReference(String id, String outfitId, int score, int requiredScore, boolean eligible, boolean claimed, boolean owned, String title) {
        this.id = id;
        this.outfitId = outfitId;
        this.score = score;
        this.requiredScore = requiredScore;
        this.eligible = eligible;
        this.claimed = claimed;
        this.owned = owned;
        // Derived, not passed in: claimed false with owned true gives true, and only false with
        // false gives false.
        this.unlocked = claimed || owned;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RewardReference)) return false;
        RewardReference that = (RewardReference) other;
        // Compares every constructor input in order, leaving out unlocked, since equal claimed and
        // owned already imply equal unlocked.
        return d10.e(this.id, that.id) && d10.e(this.outfitId, that.outfitId) && this.score == that.score
                && this.requiredScore == that.requiredScore && this.eligible == that.eligible
                && this.claimed == that.claimed && this.owned == that.owned && d10.e(this.title, that.title);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on id, outfitId and title directly, so hashing needs all three non-null.
        // Booleans count as 1 or 0 in a 31-multiplier chain over the same fields as equals.
        int result = this.id.hashCode() * 31 + this.outfitId.hashCode();
        result = (result * 31 + this.score) * 31 + this.requiredScore;
        result = (result * 31 + (this.eligible ? 1 : 0)) * 31 + (this.claimed ? 1 : 0);
        return (result * 31 + (this.owned ? 1 : 0)) * 31 + this.title.hashCode();
    }
}
