/*
 * An immutable value object pairing a score with the threshold it was judged against, with value
 * equality and a readable toString.
 */
package app.pelsaren;

public final class ScoreReject extends BubbleViews {
    public final float score;
    public final float threshold;

    public ScoreReject(float score, float threshold) {
        this.score = score;
        this.threshold = threshold;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScoreReject)) {
            return false;
        }
        ScoreReject that = (ScoreReject) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==.
        if (Float.compare(this.score, that.score) != 0) {
            return false;
        }
        return Float.compare(this.threshold, that.threshold) == 0;
    }

    @Override
    public final int hashCode() {
        // This computes 31*hash(score) + hash(threshold). Float.hashCode uses the same bit-level
        // identity as Float.compare, so the hash agrees with equals.
        return Float.hashCode(this.threshold) + (Float.hashCode(this.score) * 31);
    }

    @Override
    public final String toString() {
        return "Reject(score=" + this.score + ", threshold=" + this.threshold + ")";
    }
}
