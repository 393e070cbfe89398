/*
 * Value object for a guest login reply holding the token, user id, profile, account snapshot and
 * new-user flag, plus a refresh token that can be set after construction. Equality, hash and text
 * form use only the five constructor fields, so two results that differ only in refreshToken are
 * equal and print the same.
 */
package app.pelsaren;

public final class GuestLoginResult {
    public final String token;
    public final String userId;
    public final UserProfile profile;
    public final AccountSnapshot vitality;
    public final boolean isNewUser;
    /** The session's refresh token when the answer carries one (set by AuthApi.loginGuest). */
    public String refreshToken;

    public GuestLoginResult(String token, String userId, UserProfile profile, AccountSnapshot vitality, boolean isNewUser) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
        this.vitality = vitality;
        this.isNewUser = isNewUser;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuestLoginResult)) {
            return false;
        }
        GuestLoginResult guestLoginResult = (GuestLoginResult) other;
        if (!d10.e(this.token, guestLoginResult.token)) {
            return false;
        }
        if (!d10.e(this.userId, guestLoginResult.userId)) {
            return false;
        }
        if (!d10.e(this.profile, guestLoginResult.profile)) {
            return false;
        }
        if (!d10.e(this.vitality, guestLoginResult.vitality)) {
            return false;
        }
        return this.isNewUser == guestLoginResult.isNewUser;
    }

    @Override
    public final int hashCode() {
        // Fields fold in order token, userId, profile, vitality, isNewUser, multiplying by 31
        // between steps, with userId mixed in through HashUtils.combineHash; token and profile
        // must be non-null, while a null vitality counts as 0.
        int hashCode = this.token.hashCode() * 31;
        int hashCode1 = HashUtils.combineHash(this.userId, hashCode, 31);
        int hashCode2 = (this.profile.hashCode() + hashCode1) * 31;
        AccountSnapshot accountSnapshot = this.vitality;
        return Boolean.hashCode(this.isNewUser) + ((hashCode2 + (accountSnapshot == null ? 0 : accountSnapshot.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // Fields print in declaration order; HashUtils.appendFlagAndClose is given the builder,
        // the isNewUser value and the closing parenthesis.
        String token = this.token;
        String userId = this.userId;
        UserProfile userProfile = this.profile;
        AccountSnapshot accountSnapshot = this.vitality;
        boolean newUser = this.isNewUser;
        StringBuilder sb = new StringBuilder("GuestLoginResult(token=");
        sb.append(token);
        sb.append(", userId=");
        sb.append(userId);
        sb.append(", profile=");
        sb.append(userProfile);
        sb.append(", vitality=");
        sb.append(accountSnapshot);
        sb.append(", isNewUser=");
        return HashUtils.appendFlagAndClose(sb, newUser, ")");
    }

}
