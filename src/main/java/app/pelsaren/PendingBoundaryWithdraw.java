/*
 * Immutable value of three ints and a guarded flag, compared, hashed and printed field by field;
 * all fields are primitives, so no null cases arise.
 */
package app.pelsaren;

public final class PendingBoundaryWithdraw {
    public final int affectionDelta;
    public final int affectionScore;
    public final int cooldownSec;

    public final boolean guarded;

    public PendingBoundaryWithdraw(int i, int i2, int i3, boolean z) {
        this.affectionDelta = i;
        this.affectionScore = i2;
        this.cooldownSec = i3;
        this.guarded = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingBoundaryWithdraw)) {
            return false;
        }
        PendingBoundaryWithdraw pendingBoundaryWithdraw = (PendingBoundaryWithdraw) obj;
        int i = pendingBoundaryWithdraw.affectionDelta;
        int i2 = this.affectionDelta;
        // Returns false at the first field that differs, in declaration order.
        if (i2 != i) {
            return false;
        }
        if (this.affectionScore != pendingBoundaryWithdraw.affectionScore) {
            return false;
        }
        if (this.cooldownSec != pendingBoundaryWithdraw.cooldownSec) {
            return false;
        }
        boolean z = pendingBoundaryWithdraw.guarded;
        boolean z2 = this.guarded;
        return z2 == z;
    }

    @Override
    public final int hashCode() {
        // Seeds with Integer.hashCode(affectionDelta)*31, which is affectionDelta*31, folds in
        // affectionScore and cooldownSec through HashUtils, and adds Boolean.hashCode(guarded),
        // 1231 for true or 1237 for false, last; two values that differ only in guarded hash 6
        // apart.
        return Boolean.hashCode(this.guarded) + HashUtils.hashInt(this.cooldownSec, HashUtils.hashInt(this.affectionScore, Integer.hashCode(this.affectionDelta) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PendingBoundaryWithdraw(affectionDelta=");
        sb.append(this.affectionDelta);
        sb.append(", affectionScore=");
        sb.append(this.affectionScore);
        sb.append(", cooldownSec=");
        sb.append(this.cooldownSec);
        sb.append(", guarded=");
        // The printed form names all four fields, ending with guarded.
        return HashUtils.appendBoolean(sb, this.guarded, ")");
    }
}
