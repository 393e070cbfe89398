/*
 * Value type for a segment position given as group and index, where each group holds indexes 0, 1
 * and 2.
 */
package app.pelsaren;

public final class RadioSlot {

    public final int group;

    public final int index;

    public RadioSlot(int group, int index) {
        this.group = group;
        this.index = index;
    }

    /**
     * Steps through three slots per group: (1,0) gives (1,1), and (1,2) rolls over to (2,0). Any
     * index of 2 or more rolls over.
     */
    public final RadioSlot next() {
        int group = this.group;
        int index = this.index;
        return index >= 2 ? new RadioSlot(group + 1, 0) : new RadioSlot(group, index + 1);
    }

    /**
     * The slot planned after this one (the next fetch), from this slot clamped into range: group at
     * least 0, index 0 to 2.
     */
    public final RadioSlot normalized() {
        // Example: (-1, 5) clamps to (0, 2) and so returns (1, 0).
        return new RadioSlot(Math.max(this.group, 0), Math.min(Math.max(this.index, 0), 2)).next();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioSlot)) {
            return false;
        }
        RadioSlot other = (RadioSlot) obj;
        return this.group == other.group && this.index == other.index;
    }

    @Override
    public final int hashCode() {
        // Equals 31 * group + index, which keeps it consistent with equals.
        return Integer.hashCode(this.index) + (Integer.hashCode(this.group) * 31);
    }

    @Override
    public final String toString() {
        return "RadioSlot(group=" + this.group + ", index=" + this.index + ")";
    }
}
