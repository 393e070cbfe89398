/*
 * Value object that pairs a score with a threshold and bases equality, hashing and its text form
 * on both floats.
 */
package app.pelsaren;

public final class PassScore extends BubbleViews {
  public final float score;
  public final float threshold;

  public PassScore(float score, float threshold) {
    this.score = score;
    this.threshold = threshold;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PassScore)) {
      return false;
    }
    PassScore that = (PassScore) other;
    // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches how
    // Float.hashCode hashes.
    if (Float.compare(score, that.score) != 0) {
      return false;
    }
    return Float.compare(threshold, that.threshold) == 0;
  }

  @Override
  public final int hashCode() {
    int hash1 = Float.hashCode(score);
    return hash1 * 31 + Float.hashCode(threshold);
  }

  @Override
  public final String toString() {
    return "Pass(score=" + score + ", threshold=" + threshold + ")";
  }
}
