/*
 * Holds a named rectangle whose edges are fractions in the range 0 to 1. It is checked at
 * construction and has value-based equality over all five fields.
 */
package app.pelsaren;

public final class NormalizedVisionRegion {
    public final String id;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public NormalizedVisionRegion(String id, float left, float top, float right, float bottom) {
        this.id = id;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // An id for which isBlank is true is rejected before the coordinates are checked.
        if (!(!StringUtils.isBlank(id))) {
            throw new IllegalArgumentException("region id must not be blank".toString());
        }
        // Every edge must lie in [0, 1] inclusive. NaN fails every comparison, so NaN edges are
        // rejected here too.
        if (!(0.0f <= left && left <= 1.0f && 0.0f <= top && top <= 1.0f && 0.0f <= right && right <= 1.0f && 0.0f <= bottom && bottom <= 1.0f)) {
            throw new IllegalArgumentException("region coordinates must be normalized".toString());
        }
        // Zero-width or inverted boxes fail, such as left 0.5 with right 0.5, or top 0.8 with
        // bottom 0.2.
        if (!(left < right && top < bottom)) {
            throw new IllegalArgumentException("region must have positive area".toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalizedVisionRegion)) {
            return false;
        }
        NormalizedVisionRegion normalizedVisionRegion = (NormalizedVisionRegion) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with hashCode.
        return Intrinsics.areEqual(this.id, normalizedVisionRegion.id) && Float.compare(this.left, normalizedVisionRegion.left) == 0 && Float.compare(this.top, normalizedVisionRegion.top) == 0 && Float.compare(this.right, normalizedVisionRegion.right) == 0 && Float.compare(this.bottom, normalizedVisionRegion.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Chains the id hash and the left, top and right values through combineHash with
        // multiplier 31, then adds the hash of bottom. It uses the same fields that equals
        // compares.
        return Float.hashCode(this.bottom) + HashUtils.combineHash(this.right, HashUtils.combineHash(this.top, HashUtils.combineHash(this.left, this.id.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "NormalizedVisionRegion(id=" + this.id + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
