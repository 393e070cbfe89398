/*
 * Mutable record of one list change. cmd selects the kind, which toString names as 1 add, 2 rm, 4
 * up and 8 mv; start, count and an optional payload complete the record.
 */
package app.pelsaren;

public final class ListUpdate {
    public int cmd;
    public int count;
    public Object payload;
    public int start;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListUpdate)) {
            return false;
        }
        ListUpdate listUpdate = (ListUpdate) obj;
        int cmd = this.cmd;
        if (cmd != listUpdate.cmd) {
            return false;
        }
        // Two moves between adjacent positions match when their ends are swapped, ignoring
        // payload. For example, a move with start 3, count 4 equals one with start 4, count 3.
        if (cmd == 8 && Math.abs(this.count - this.start) == 1 && this.count == listUpdate.start && this.start == listUpdate.count) {
            return true;
        }
        if (this.count != listUpdate.count) {
            return false;
        }
        if (this.start != listUpdate.start) {
            return false;
        }
        Object payload = this.payload;
        if (payload != null) {
            if (!payload.equals(listUpdate.payload)) {
                return false;
            }
        } else if (listUpdate.payload != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the smaller and the larger of start and count, so swapped pairs hash alike and
        // hashCode stays consistent with the swapped-move case in equals.
        return ((this.cmd * 31) + Math.min(this.start, this.count)) * 31 + Math.max(this.start, this.count);
    }

    @Override
    public final String toString() {
        String cmdName;
        StringBuilder sb = new StringBuilder();
        // The identity hash in hex prefixes the text, so distinct objects with equal fields still
        // print differently.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("[");
        switch (this.cmd) {
            case 1:
                cmdName = "add";
                break;
            case 2:
                cmdName = "rm";
                break;
            case 4:
                cmdName = "up";
                break;
            case 8:
                cmdName = "mv";
                break;
            default:
                cmdName = "??";
                break;
        }
        sb.append(cmdName);
        // No separator sits between the start and count parts; start 3 and count 4 print as
        // s:3c:4.
        sb.append(",s:" + this.start + "c:" + this.count);
        sb.append(",p:" + this.payload);
        sb.append("]");
        return sb.toString();
    }

    public ListUpdate() {
    }
}
