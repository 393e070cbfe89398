package app.pelsaren;

/**
 * The segment the radio wants next: the slot, the reaction that led there and, for a bedtime story
 * that jumps groups, the id of the segment it follows.
 */
public final class Want {
    public final RadioSlot slot;
    public final PlanMode mode;
    public final String token;

    public Want(RadioSlot slot, PlanMode mode, String token) {
        d10.o(slot, "slot");
        d10.o(mode, "mode");
        this.slot = slot;
        this.mode = mode;
        this.token = token;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Want)) {
            return false;
        }
        Want other = (Want) obj;
        return d10.e(this.slot, other.slot) && this.mode == other.mode && d10.e(this.token, other.token);
    }

    public final int hashCode() {
        int result = (this.slot.hashCode() * 31 + this.mode.hashCode()) * 31;
        return result + (this.token == null ? 0 : this.token.hashCode());
    }

    public final String toString() {
        return "Want(slot=" + this.slot + ", mode=" + this.mode + ", token=" + this.token + ")";
    }
}
