/*
 * Immutable record of an outfit with id, title, eligibility, an optional reason and a byte count,
 * compared and hashed over all five fields.
 */
package app.pelsaren;

public final class ReferralOutfit {
    public final String id;
    public final String title;
    public final boolean eligible;
    public final String reason;
    public final long bytes;

    public ReferralOutfit(String id, String title, boolean eligible, String reason, long bytes) {
        this.id = id;
        this.title = title;
        this.eligible = eligible;
        this.reason = reason;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            return (o instanceof ReferralOutfit) && Intrinsics.areEqual(
                this.id, ((ReferralOutfit) o).id
            ) && Intrinsics.areEqual(
                this.title, ((ReferralOutfit) o).title
            ) && this.eligible == ((ReferralOutfit) o).eligible && Intrinsics.areEqual(
                this.reason, ((ReferralOutfit) o).reason
            ) && this.bytes == ((ReferralOutfit) o).bytes;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier hash over the fields in declaration order. Only reason is
        // null-checked, with a null reason counting as 0, so id and title must be non-null here.
        return ((((((this.id.hashCode() * 31)
            + this.title.hashCode()) * 31)
            + Boolean.hashCode(this.eligible)) * 31)
            + (this.reason == null ? 0 : this.reason.hashCode())) * 31
            + Long.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        // Text form lists every field in declaration order; a null reason is printed as null.
        return "ReferralOutfit(id=" + this.id + ", title=" + this.title + ", eligible=" + this.eligible + ", reason=" + this.reason + ", bytes=" + this.bytes + ")";
    }
}
