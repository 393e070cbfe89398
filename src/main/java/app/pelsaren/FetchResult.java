/*
 * Immutable pair of a parsed policy and the raw text it came from, with value equality over both
 * fields.
 */
package app.pelsaren;

public final class FetchResult {
    public final PolicyConfig policy;
    public final String raw;

    public FetchResult(PolicyConfig policyConfig, String str) {
        this.policy = policyConfig;
        this.raw = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FetchResult)) {
            return false;
        }
        FetchResult fetchResult = (FetchResult) obj;
        return LangUtils.areEqual(this.policy, fetchResult.policy) && LangUtils.areEqual(this.raw, fetchResult.raw);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as raw plus 31 times policy; both fields must be non-null here,
        // whereas equals compares nulls through LangUtils.
        return this.raw.hashCode() + (this.policy.hashCode() * 31);
    }

    @Override
    public final String toString() {
        PolicyConfig policyConfig = this.policy;
        String str = this.raw;
        StringBuilder sb = new StringBuilder("FetchResult(policy=");
        sb.append(policyConfig);
        sb.append(", raw=");
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }
}
