/*
 * Immutable record of one wardrobe payment: id, state, fulfillment and refund statuses, channel,
 * and three optional timestamps for creation, confirmation and refund. Equality compares all eight
 * fields, hashing folds them in constructor order, and toString lists them all.
 */
package app.pelsaren;

public final class WardrobePayment {
    public final Long confirmedAt;
    public final Long createdAt;
    public final String fulfillment;
    public final String id;
    public final String refund;
    public final Long refundedAt;
    public final String state;
    public final String channel;

    /**
     * The three Long values map in order to createdAt, confirmedAt and refundedAt, and any of them
     * may be null.
     */
    public WardrobePayment(String id, String state, String fulfillment, String refund, String channel, Long l, Long l2, Long l3) {
        this.id = id;
        this.state = state;
        this.fulfillment = fulfillment;
        this.refund = refund;
        this.channel = channel;
        this.createdAt = l;
        this.confirmedAt = l2;
        this.refundedAt = l3;
    }

    /**
     * Only state has a getter; the other fields are read directly.
     */
    public final String getState() {
        return this.state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WardrobePayment)) {
            return false;
        }
        WardrobePayment wardrobePayment = (WardrobePayment) obj;
        // Intrinsics.areEqual treats two nulls as equal, so payments whose timestamps are both
        // absent still match.
        return Intrinsics.areEqual(this.id, wardrobePayment.id) && Intrinsics.areEqual(this.state, wardrobePayment.state) && Intrinsics.areEqual(this.fulfillment, wardrobePayment.fulfillment) && Intrinsics.areEqual(this.refund, wardrobePayment.refund) && Intrinsics.areEqual(this.channel, wardrobePayment.channel) && Intrinsics.areEqual(this.createdAt, wardrobePayment.createdAt) && Intrinsics.areEqual(this.confirmedAt, wardrobePayment.confirmedAt) && Intrinsics.areEqual(this.refundedAt, wardrobePayment.refundedAt);
    }

    @Override
    public final int hashCode() {
        // Starts from id's hash times 31, which calls hashCode on id directly, so id must be
        // non-null. State, fulfillment, refund and channel are then folded in through
        // HashUtils.combine in that order.
        int combine = HashUtils.combine(this.channel, HashUtils.combine(this.refund, HashUtils.combine(this.fulfillment, HashUtils.combine(this.state, this.id.hashCode() * 31, 31), 31), 31), 31);
        Long l = this.createdAt;
        // A null timestamp adds 0, and each step multiplies by 31 before the next value is added.
        // Because Long.hashCode(0L) is 0, a createdAt of 0 and a null createdAt give the same
        // hash.
        int hashCode = (combine + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.confirmedAt;
        int hashCode2 = (hashCode + (l2 == null ? 0 : l2.hashCode())) * 31;
        Long l3 = this.refundedAt;
        return hashCode2 + (l3 != null ? l3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints null fields as the text null, so missing timestamps appear
        // as, for example, refundedAt=null.
        StringBuilder sb = new StringBuilder("WardrobePayment(id=");
        sb.append(this.id);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", fulfillment=");
        sb.append(this.fulfillment);
        sb.append(", refund=");
        sb.append(this.refund);
        sb.append(", channel=");
        sb.append(this.channel);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", confirmedAt=");
        sb.append(this.confirmedAt);
        sb.append(", refundedAt=");
        sb.append(this.refundedAt);
        sb.append(")");
        return sb.toString();
    }
}
