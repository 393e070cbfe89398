/*
 * Immutable referral reward record with id, role, duration in seconds, state and an optional
 * trial. equals, hashCode and toString all cover all five fields.
 */
package app.pelsaren;

public final class ReferralReward {
    public final String id;
    public final String role;
    public final int seconds;
    public final String state;
    public final ReferralTrial trial;

    public ReferralReward(String str, String str2, int i2, String str3, ReferralTrial referralTrial) {
        this.id = str;
        this.role = str2;
        this.seconds = i2;
        this.state = str3;
        this.trial = referralTrial;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferralReward)) {
            return false;
        }
        ReferralReward referralReward = (ReferralReward) obj;
        // The id is compared first, which lets records with different ids fail fast.
        if (!KotlinUtils.areEqual(this.id, referralReward.id)) {
            return false;
        }
        return KotlinUtils.areEqual(this.role, referralReward.role) && this.seconds == referralReward.seconds && KotlinUtils.areEqual(this.state, referralReward.state) && KotlinUtils.areEqual(this.trial, referralReward.trial);
    }

    public final int hashCode() {
        // Calls id.hashCode() directly, so a null id throws. The role, seconds and state are
        // folded in with 31 at each step, and a null trial adds 0.
        int combine = HashUtils.combineInt(this.seconds, HashUtils.combine(this.role, this.id.hashCode() * 31, 31), 31);
        ReferralTrial referralTrial = this.trial;
        return HashUtils.combine(this.state, combine, 31) + (referralTrial == null ? 0 : referralTrial.hashCode());
    }

    public final String toString() {
        return "ReferralReward(id=" + this.id + ", role=" + this.role + ", seconds=" + this.seconds + ", state=" + this.state + ", trial=" + this.trial + ')';
    }
}
