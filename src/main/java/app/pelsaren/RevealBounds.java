/*
 * Value holding the four float edges of a rectangle, with equality, hashing and text over all
 * four.
 */
package app.pelsaren;

/** Rectangle to reveal. */
public final class RevealBounds {
    public final float left, top, right, bottom;

    public RevealBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RevealBounds)) {
            return false;
        }
        RevealBounds revealBounds = (RevealBounds) obj;
        // Float.compare makes NaN edges equal to each other and 0.0 differ from -0.0, consistent
        // with Float.hashCode.
        return Float.compare(this.left, revealBounds.left) == 0 && Float.compare(this.top, revealBounds.top) == 0 && Float.compare(this.right, revealBounds.right) == 0 && Float.compare(this.bottom, revealBounds.bottom) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes left first, folds in top and right through HashUtils with 31, and adds bottom
        // last, so equal bounds give equal hashes.
        return Float.hashCode(this.bottom) + HashUtils.combineFloat(this.right, HashUtils.combineFloat(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public String toString() {
        return "RevealBounds(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
