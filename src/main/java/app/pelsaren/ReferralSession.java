/*
 * Value holder for a referral session's id, base URL and epoch; two sessions are equal when all
 * three match.
 */
package app.pelsaren;

public final class ReferralSession {

    public final String baseUrl;
    public final String epoch;
    public final String sessionId;

    public ReferralSession(String sessionId, String base, String epoch) {
        // Only base and epoch are checked. sessionId is not checked, yet hashCode calls
        // sessionId.hashCode(), so hashing needs a non-null id.
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(epoch, "epoch");
        this.sessionId = sessionId;
        this.baseUrl = base;
        this.epoch = epoch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferralSession)) {
            return false;
        }
        ReferralSession referralSession = (ReferralSession) obj;
        return Intrinsics.areEqual(this.sessionId, referralSession.sessionId) && Intrinsics.areEqual(this.baseUrl, referralSession.baseUrl) && Intrinsics.areEqual(this.epoch, referralSession.epoch);
    }

    @Override
    public final int hashCode() {
        return this.epoch.hashCode() + HashUtils.combineString(this.baseUrl, this.sessionId.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // Returns a fixed string, so none of the three fields appear when the object is logged or
        // printed.
        return "ReferralSession(redacted)";
    }
}
