/*
 * Immutable value for one referral trial of an outfit, active between startsAt and endsAt unless
 * revoked, with value-based equals, hashCode and toString.
 */
package app.pelsaren;

public final class ReferralTrial {
    public final String id;
    public final String outfit;
    public final long startsAt;
    public final long endsAt;
    public final boolean revoked;

    public ReferralTrial(String id, String outfit, long startsAt, long endsAt, boolean revoked) {
        this.id = id;
        this.outfit = outfit;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.revoked = revoked;
    }

    public final boolean isActiveAt(long now) {
        // The window is half-open: with startsAt 100 and endsAt 200, time 100 is active and 200 is
        // not. A revoked trial is never active.
        return !this.revoked && now >= this.startsAt && now < this.endsAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferralTrial)) {
            return false;
        }
        ReferralTrial referralTrial = (ReferralTrial) obj;
        // All five fields must match; id and outfit are compared null-safely.
        return KotlinHelpers.areEqual(this.id, referralTrial.id) && KotlinHelpers.areEqual(this.outfit, referralTrial.outfit) && this.startsAt == referralTrial.startsAt && this.endsAt == referralTrial.endsAt && this.revoked == referralTrial.revoked;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31. id.hashCode is called
        // directly, so id must be non-null when hashing.
        int outfitHash = HashUtils.mixString(this.outfit, this.id.hashCode() * 31, 31);
        int startsHash = IdGenerator.mixLong(this.startsAt, outfitHash, 31);
        int endsHash = IdGenerator.mixLong(this.endsAt, startsHash, 31);
        return Boolean.hashCode(this.revoked) + endsHash;
    }

    @Override
    public final String toString() {
        return HashUtils.appendBooleanAndClose(new StringBuilder("ReferralTrial(id=").append(this.id).append(", outfit=").append(this.outfit)
                .append(", startsAt=").append(this.startsAt).append(", endsAt=").append(this.endsAt).append(", revoked="), this.revoked, ")");
    }
}
