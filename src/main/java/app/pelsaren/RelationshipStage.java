/*
 * Value type for a named relationship stage that spans a minScore to maxScore range. Equality
 * covers all four fields, and SortComparator kind 7 orders stages by minScore.
 */
package app.pelsaren;

public final class RelationshipStage {

    public final int id;

    public final String name;

    public final int minScore;

    public final int maxScore;

    /**
     * Parameters come in the order id, minScore, name, maxScore, unlike the field order. Swapping
     * the two int scores still compiles and silently flips the range.
     */
    public RelationshipStage(int id, int minScore, String name, int maxScore) {
        this.id = id;
        this.name = name;
        this.minScore = minScore;
        this.maxScore = maxScore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelationshipStage)) {
            return false;
        }
        RelationshipStage relationshipStage = (RelationshipStage) obj;
        if (this.id != relationshipStage.id) {
            return false;
        }
        // The name goes through areEqual, so two stages with null names can still be equal.
        if (!Intrinsics.areEqual(this.name, relationshipStage.name)) {
            return false;
        }
        if (this.minScore != relationshipStage.minScore) {
            return false;
        }
        if (this.maxScore != relationshipStage.maxScore) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, starting from id and ending with
        // maxScore.
        return Integer.hashCode(this.maxScore) + HashUtils.hashInt(this.minScore, HashUtils.hashString(this.name, Integer.hashCode(this.id) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RelationshipStage(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", minScore=");
        sb.append(this.minScore);
        sb.append(", maxScore=");
        sb.append(this.maxScore);
        sb.append(")");
        return sb.toString();
    }
}
