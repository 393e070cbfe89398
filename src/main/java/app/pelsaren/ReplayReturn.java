/*
 * Holds the point to resume after a replay: the recorded segment, the radio phase, the remaining
 * milliseconds and an optional paused break duration. It provides equality, hashing and a text
 * form.
 */
package app.pelsaren;

public final class ReplayReturn {
    public final Segment segment;
    public final RadioState phase;
    public final long remainingMs;
    public final Long pausedBreakMs;

    public ReplayReturn(Segment recorded, RadioState phase, long remainingMs, Long pausedBreakMs) {
        // Only phase is checked for null; segment and pausedBreakMs are stored unchecked.
        KotlinSupport.requireParam(phase, "phase");
        this.segment = recorded;
        this.phase = phase;
        this.remainingMs = remainingMs;
        this.pausedBreakMs = pausedBreakMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplayReturn)) {
            return false;
        }
        ReplayReturn replayReturn = (ReplayReturn) obj;
        if (!KotlinSupport.areEqual(this.segment, replayReturn.segment)) {
            return false;
        }
        // phase is compared by identity, not with equals.
        if (this.phase != replayReturn.phase) {
            return false;
        }
        return this.remainingMs == replayReturn.remainingMs && KotlinSupport.areEqual(this.pausedBreakMs, replayReturn.pausedBreakMs);
    }

    public final int hashCode() {
        int hashCode;
        // Starts from (segment hash * 31 + phase hash) * 31, folds in remainingMs, then adds the
        // pausedBreakMs hash. segment.hashCode() is called directly, so a null segment throws
        // here.
        int i = IdGenerator.combineLong(this.remainingMs, (this.phase.hashCode() + (this.segment.hashCode() * 31)) * 31, 31);
        Long l = this.pausedBreakMs;
        // A null pausedBreakMs contributes 0 to the hash.
        if (l == null) {
            hashCode = 0;
        } else {
            hashCode = l.hashCode();
        }
        return i + hashCode;
    }

    public final String toString() {
        return "ReplayReturn(segment=" + this.segment + ", phase=" + this.phase + ", remainingMs=" + this.remainingMs + ", pausedBreakMs=" + this.pausedBreakMs + ")";
    }
}
