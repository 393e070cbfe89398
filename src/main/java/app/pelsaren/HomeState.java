/*
 * Immutable value holder for a referral home state: two enablement flags, environment, code,
 * remaining count, a binding flag and state, server time, a reward list and a registration-time
 * flag. It behaves like a data class. equals compares all ten fields in declaration order,
 * hashCode folds the same fields with multiplier 31, and toString prints them under the name
 * ReferralHome.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class HomeState {

    public final boolean activationEnabled;
    public final boolean canBind;
    public final String bindingState;
    public final String code;
    public final boolean enabled;
    public final String environment;
    public final int remaining;
    public final long serverTime;
    public final List<ReferralReward> rewards;
    public final boolean registrationTimeRequired;

    /**
     * Parameters are not in field order: enabled comes first, then activationEnabled. The rewards
     * list reference is stored directly, so changes the caller later makes to that list show
     * through here.
     */
    public HomeState(boolean n, boolean n2, String string, String string2, int n3, boolean n4, String string3, long l, ArrayList list, boolean n5) {

        this.enabled = n;
        this.activationEnabled = n2;
        this.environment = string;
        this.code = string2;
        this.remaining = n3;
        this.canBind = n4;
        this.bindingState = string3;
        this.serverTime = l;
        this.rewards = list;
        this.registrationTimeRequired = n5;
    }

    public final boolean getActivationEnabled() {
        return this.activationEnabled;
    }

    public final List<ReferralReward> getRewards() {
        return this.rewards;
    }

    /** Whether trials can be started (activation_enabled). */
    public final boolean isActivationEnabled() {
        return this.activationEnabled;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof HomeState))
            return false;
        HomeState homestate = (HomeState) object;
        if (this.enabled != homestate.enabled)
            return false;
        if (this.activationEnabled != homestate.activationEnabled)
            return false;
        // environment, code, bindingState and rewards may be null; areEqual treats two nulls as
        // equal and a null against a value as different.
        if (!Intrinsics.areEqual(this.environment, homestate.environment))
            return false;
        if (!Intrinsics.areEqual(this.code, homestate.code))
            return false;
        if (this.remaining != homestate.remaining)
            return false;
        if (this.canBind != homestate.canBind)
            return false;
        if (!Intrinsics.areEqual(this.bindingState, homestate.bindingState))
            return false;
        if (this.serverTime != homestate.serverTime)
            return false;
        if (!Intrinsics.areEqual(this.rewards, homestate.rewards))
            return false;
        if (this.registrationTimeRequired != homestate.registrationTimeRequired)
            return false;
        return true;
    }

    public int hashCode() {
        // The fold starts from enabled times 31; each later step adds the next field's hash to the
        // running value.
        int n = Boolean.hashCode(this.enabled) * 31;
        int n2 = HashUtils.hashBoolean(this.activationEnabled, n, 31);
        String env = this.environment;
        // A null string contributes 0 before the multiply, which keeps hashCode consistent with
        // the null-tolerant equals.
        int n3 = (n2 + (env == null ? 0 : env.hashCode())) * 31;
        String referralCode = this.code;
        int n4 = (n3 + (referralCode != null ? referralCode.hashCode() : 0)) * 31;
        int n5 = HashUtils.hashInt(this.remaining, n4, 31);
        int n6 = HashUtils.hashBoolean(this.canBind, n5, 31);
        int n7 = HashUtils.hashString(this.bindingState, n6, 31);
        int n8 = HashSupport.hashLong(this.serverTime, n7, 31);
        int n9 = HashSupport.hashObject(this.rewards, n8, 31);
        // The last field is added without a further multiplication, which ends the chain.
        return Boolean.hashCode(this.registrationTimeRequired) + n9;
    }

    public String toString() {
        // The printed name is ReferralHome rather than the class name, so any log or test that
        // matches this text must use that prefix.
        return "ReferralHome(enabled=" + this.enabled + ", activationEnabled=" + this.activationEnabled + ", environment=" + this.environment + ", code=" + this.code + ", remaining=" + this.remaining + ", canBind=" + this.canBind + ", bindingState=" + this.bindingState + ", serverTime=" + this.serverTime + ", rewards=" + this.rewards + ", registrationTimeRequired=" + this.registrationTimeRequired + ")";
    }
}
