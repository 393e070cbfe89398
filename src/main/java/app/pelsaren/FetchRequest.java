package app.pelsaren;

/**
 * Immutable request value; slot and reaction must be non-null, while afterSegmentId may be null.
 */
public final class FetchRequest implements OverlayAction {
    public final RadioSlot slot;
    public final PlanMode reaction;
    public final long delayMs;
    public final boolean freeOnly;
    public final String afterSegmentId;

    public FetchRequest(RadioSlot radioSlot, PlanMode planMode, long delayMs, boolean freeOnly, String afterSegmentId) {
        d10.o(radioSlot, "slot");
        d10.o(planMode, "reaction");
        this.slot = radioSlot;
        this.reaction = planMode;
        this.delayMs = delayMs;
        this.freeOnly = freeOnly;
        this.afterSegmentId = afterSegmentId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FetchRequest)) {
            return false;
        }
        FetchRequest fetchRequest = (FetchRequest) obj;
        RadioSlot radioSlot = fetchRequest.slot;
        // reaction is compared by reference, while slot and afterSegmentId use d10.e.
        return d10.e(this.slot, radioSlot) && this.reaction == fetchRequest.reaction && this.delayMs == fetchRequest.delayMs && this.freeOnly == fetchRequest.freeOnly && d10.e(this.afterSegmentId, fetchRequest.afterSegmentId);
    }

    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, matching the fields equals
        // compares.
        int hashCode = this.reaction.hashCode() + (this.slot.hashCode() * 31);
        int result = HashUtils.addBooleanHash(this.freeOnly, IdGenerator.addLongHash(this.delayMs, hashCode * 31, 31), 31);
        String segmentId = this.afterSegmentId;
        // A null afterSegmentId contributes 0, so it hashes without throwing.
        return result + (segmentId == null ? 0 : segmentId.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Fetch(slot=");
        sb.append(this.slot);
        sb.append(", reaction=");
        sb.append(this.reaction);
        sb.append(", delayMs=");
        sb.append(this.delayMs);
        sb.append(", freeOnly=");
        sb.append(this.freeOnly);
        sb.append(", afterSegmentId=");
        return HashUtils.finishWithString(sb, this.afterSegmentId, ")");
    }
}
