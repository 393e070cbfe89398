/*
 * Immutable pair of reward and owner strings with value equality over both fields; equals
 * tolerates nulls through areEqual.
 */
package app.pelsaren;

public final class ReferralStoreRequest {

    public final String reward;

    public final String owner;

    public ReferralStoreRequest(String reward, String owner) {
        this.reward = reward;
        this.owner = owner;
    }

    public final String getReward() {
        return this.reward;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferralStoreRequest)) {
            return false;
        }
        ReferralStoreRequest referralStoreRequest = (ReferralStoreRequest) obj;
        if (!Intrinsics.areEqual(this.reward, referralStoreRequest.reward)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.owner, referralStoreRequest.owner)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced here, so a null reward or owner throws
        // NullPointerException. With hash codes r and o, the result is 31*r + o.
        int hash = this.reward.hashCode() * 31;
        return this.owner.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return HashUtils.appendAndBuild(new StringBuilder("ReferralStoreRequest(reward=").append(this.reward).append(", owner="), this.owner, ")");
    }
}
