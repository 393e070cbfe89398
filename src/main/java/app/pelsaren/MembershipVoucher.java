/*
 * Immutable value record of a voucher period, its points, slot list and optional expiry, with
 * field-by-field equality and a copy method that swaps only the slots.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class MembershipVoucher {
    public final String periodId;
    public final int points;
    public final List slots;
    public final Long expiresAt;

    public MembershipVoucher(String periodId, int i, List slots, Long l) {
        this.periodId = periodId;
        this.points = i;
        this.slots = slots;
        this.expiresAt = l;
    }

    /**
     * Keeps periodId, points and expiresAt from the source; the given list is stored as the new
     * slots by reference.
     */
    public static MembershipVoucher withSlots(MembershipVoucher membershipVoucher, ArrayList arrayList) {
        String periodId = membershipVoucher.periodId;
        KotlinSupport.checkParameterNotNull(periodId, "periodId");
        return new MembershipVoucher(periodId, membershipVoucher.points, arrayList, membershipVoucher.expiresAt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MembershipVoucher)) {
            return false;
        }
        MembershipVoucher membershipVoucher = (MembershipVoucher) obj;
        return KotlinSupport.areEqual(this.periodId, membershipVoucher.periodId) && this.points == membershipVoucher.points && KotlinSupport.areEqual(this.slots, membershipVoucher.slots) && KotlinSupport.areEqual(this.expiresAt, membershipVoucher.expiresAt);
    }

    @Override
    public final int hashCode() {
        // Seeds with periodId's hash times 31, so periodId must be non-null here, then folds in
        // points and slots; the expiry hash is added last, 0 when absent.
        int pointsHash = HashUtils.hashInt(this.points, this.periodId.hashCode() * 31, 31);
        Long l = this.expiresAt;
        return HashUtils.hashObject(this.slots, pointsHash, 31) + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        // For example, period "p1" with 5 points, an empty ArrayList of slots and no expiry prints
        // MembershipVoucher(periodId=p1, points=5, slots=[], expiresAt=null).
        return "MembershipVoucher(periodId=" + this.periodId + ", points=" + this.points + ", slots=" + this.slots + ", expiresAt=" + this.expiresAt + ")";
    }
}
