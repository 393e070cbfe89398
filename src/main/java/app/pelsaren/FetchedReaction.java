/*
 * Immutable pair of a segment and a plan mode with value equality over both fields.
 */
package app.pelsaren;

public final class FetchedReaction {
    public final Segment segment;
    public final PlanMode reaction;
    public FetchedReaction(Segment segment, PlanMode planMode) {
        this.segment = segment;
        this.reaction = planMode;
    }

    public final boolean equals(Object object) {
        if (this != object) {


            if (!(object instanceof FetchedReaction)) {
                return false;

            }
            FetchedReaction fetchedReaction = (FetchedReaction) object;


            if (!Intrinsics.areEqual(this.segment, fetchedReaction.segment)) {
                return false;
            }

            // The reaction is compared by reference rather than with equals.
            if (this.reaction != fetchedReaction.reaction) {
                return false;

            }
        }
        return true;
    }

    public final int hashCode() {
        // The hash is 31 × segment hash + reaction hash, built from the same two fields equals
        // compares.
        return this.reaction.hashCode() + (this.segment.hashCode() * 31);
    }

    public final String toString() {
        return "Fetched(segment=" + this.segment + ", reaction=" + this.reaction + ")";
    }

}
