package app.pelsaren;

/**
 * A registered session returned by the auth endpoints (SMS, WeChat, QQ, one-click): the bearer
 * token, the user id, the masked phone shown as display name, the profile and the account type.
 * accessToken is the same token; refreshToken is the session's refresh token when the answer carries
 * one; no expiry is read, so expiresAt stays null.
 */
public final class LoginResult {
    public final String token;
    public final String userId;
    public final String displayName;
    public final UserProfile profile;
    public final String accountType;
    public final String accessToken;
    public final String refreshToken;
    public final Long expiresAt;

    public LoginResult(String token, String userId, String displayName, UserProfile profile, String accountType) {
        this(token, userId, displayName, profile, accountType, null);
    }

    public LoginResult(String token, String userId, String displayName, UserProfile profile, String accountType, String refreshToken) {
        d10.o(token, "token");
        d10.o(userId, "userId");
        this.token = token;
        this.userId = userId;
        this.displayName = displayName;
        this.profile = profile;
        this.accountType = accountType;
        this.accessToken = token;
        this.refreshToken = refreshToken;
        this.expiresAt = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginResult)) {
            return false;
        }
        LoginResult other = (LoginResult) obj;
        return d10.e(this.token, other.token) && d10.e(this.userId, other.userId) && d10.e(this.displayName, other.displayName)
                && d10.e(this.profile, other.profile) && d10.e(this.accountType, other.accountType);
    }

    @Override
    public final int hashCode() {
        int hash = this.token.hashCode() * 31 + this.userId.hashCode();
        hash = hash * 31 + (this.displayName == null ? 0 : this.displayName.hashCode());
        hash = hash * 31 + (this.profile == null ? 0 : this.profile.hashCode());
        return hash * 31 + (this.accountType == null ? 0 : this.accountType.hashCode());
    }

    @Override
    public final String toString() {
        return "LoginResult(userId=" + this.userId + ", displayName=" + this.displayName + ", accountType=" + this.accountType + ")";
    }
}
