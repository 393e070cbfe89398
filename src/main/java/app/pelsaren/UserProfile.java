/*
 * An immutable user profile record with value equality over all seven fields and a readable
 * toString. Both equals and hashCode tolerate a null id, phoneMasked, nickname, avatarUrl or
 * companionPreference. hashCode calls accountType.hashCode() directly, so it needs a non-null
 * accountType.
 */
package app.pelsaren;

public final class UserProfile {
    public final String accountType;
    public final String avatarUrl;
    public final String companionPreference;
    public final String id;
    public final String nickname;
    public final boolean onboardingCompleted;
    public final String phoneMasked;

    public UserProfile(String id, String phoneMasked, String nickname, String avatarUrl, String companionPreference, String accountType, boolean onboardingCompleted) {
        this.id = id;
        this.phoneMasked = phoneMasked;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.companionPreference = companionPreference;
        this.onboardingCompleted = onboardingCompleted;
        this.accountType = accountType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserProfile)) {
            return false;
        }
        UserProfile that = (UserProfile) obj;
        // Every field is compared, the strings through Checks.areEqual and the boolean with !=
        // directly.
        if (!Checks.areEqual(this.id, that.id) || !Checks.areEqual(this.phoneMasked, that.phoneMasked) || !Checks.areEqual(this.nickname, that.nickname) || !Checks.areEqual(this.avatarUrl, that.avatarUrl) || !Checks.areEqual(this.companionPreference, that.companionPreference) || this.onboardingCompleted != that.onboardingCompleted || !Checks.areEqual(this.accountType, that.accountType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String id = this.id;
        // Each string is folded as result = (result + hash) * 31, with null counting as 0, in the
        // same order as equals. For example, if all five leading strings are null, the value
        // entering combineBoolean is 0.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String phoneMasked = this.phoneMasked;
        result = (result + (phoneMasked == null ? 0 : phoneMasked.hashCode())) * 31;
        String nickname = this.nickname;
        result = (result + (nickname == null ? 0 : nickname.hashCode())) * 31;
        String avatarUrl = this.avatarUrl;
        result = (result + (avatarUrl == null ? 0 : avatarUrl.hashCode())) * 31;
        String companionPreference = this.companionPreference;
        result = (result + (companionPreference != null ? companionPreference.hashCode() : 0)) * 31;
        // After the flag is folded in by HashUtils.combineBoolean, the accountType hash is added
        // last without another multiply by 31.
        int withFlag = HashUtils.combineBoolean(this.onboardingCompleted, result, 31);
        return this.accountType.hashCode() + withFlag;
    }

    @Override
    public final String toString() {
        // The output lists fields in the same order as equals. StringBuilder.append prints null
        // fields as "null".
        StringBuilder sb = new StringBuilder("UserProfile(id=");
        sb.append(this.id);
        sb.append(", phoneMasked=");
        sb.append(this.phoneMasked);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(", avatarUrl=");
        sb.append(this.avatarUrl);
        sb.append(", companionPreference=");
        sb.append(this.companionPreference);
        sb.append(", onboardingCompleted=");
        sb.append(this.onboardingCompleted);
        sb.append(", accountType=");
        return HashUtils.finishString(sb, this.accountType, ")");
    }
}
