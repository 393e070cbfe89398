/*
 * Immutable value holding a state id, an int priority and an optional reason, with equality,
 * hashing and text form all built from those three fields.
 */
package app.pelsaren;

public final class DirectorPrefetchHint {
    public final String reason;
    public final int priority;
    public final String stateId;

    /**
     * stateId is passed through d10.o before it is stored, and hashCode calls stateId.hashCode()
     * directly, so stateId must be non-null while reason may be null.
     */
    public DirectorPrefetchHint(String stateId, int priority, String reason) {
        d10.o(stateId, "stateId");
        this.stateId = stateId;
        this.priority = priority;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DirectorPrefetchHint)) {
            return false;
        }
        DirectorPrefetchHint directorPrefetchHint = (DirectorPrefetchHint) other;
        return d10.e(this.stateId, directorPrefetchHint.stateId) && this.priority == directorPrefetchHint.priority && d10.e(this.reason, directorPrefetchHint.reason);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.stateId.hashCode() * 31;
        // A null reason adds 0 instead of having hashCode called on it, so hints without a reason
        // still hash.
        return (this.reason == null ? 0 : this.reason.hashCode()) + HashUtils.combineHash(this.priority, hashCode, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DirectorPrefetchHint(stateId=");
        sb.append(this.stateId);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", reason=");
        return HashUtils.appendAndBuild(sb, this.reason, ")");
    }
}
