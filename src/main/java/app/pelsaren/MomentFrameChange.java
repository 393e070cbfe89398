/*
 * Immutable value that holds a frame's difference from the previous frame and from an anchor
 * frame, plus an optional skip reason, and compares by value.
 */
package app.pelsaren;

public final class MomentFrameChange {
    public final float diffVsAnchor;
    public final float diffVsPrev;
    public final String skipReason;

    /**
     * The parameters come in previous, anchor, reason order, which differs from the order the
     * fields are declared in.
     */
    public MomentFrameChange(float diffVsPrev, float diffVsAnchor, String skipReason) {
        this.diffVsPrev = diffVsPrev;
        this.diffVsAnchor = diffVsAnchor;
        this.skipReason = skipReason;
    }

    public final String getSkipReason() {
        return this.skipReason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MomentFrameChange)) {
            return false;
        }
        MomentFrameChange momentFrameChange = (MomentFrameChange) other;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which keeps equals
        // consistent with the Float.hashCode values used in hashCode.
        if (Float.compare(this.diffVsPrev, momentFrameChange.diffVsPrev) != 0) {
            return false;
        }
        if (Float.compare(this.diffVsAnchor, momentFrameChange.diffVsAnchor) != 0) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.skipReason, (Object) momentFrameChange.skipReason);
    }

    @Override
    public final int hashCode() {
        return (((Float.hashCode(this.diffVsPrev) * 31) + Float.hashCode(this.diffVsAnchor)) * 31) + (this.skipReason == null ? 0 : this.skipReason.hashCode());
    }

    @Override
    public final String toString() {
        return "MomentFrameChange(diffVsPrev=" + this.diffVsPrev + ", diffVsAnchor=" + this.diffVsAnchor + ", skipReason=" + this.skipReason + ")";
    }
}
