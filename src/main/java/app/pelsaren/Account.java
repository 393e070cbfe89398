/*
 * Immutable account session record holding a user id, a base URL, an access token, an acceptance
 * flag and an optional refresh token. The base URL is checked as a required argument in both
 * constructors. Equality, hashing and the text form cover only the first four fields.
 */
package app.pelsaren;

public final class Account {
    public final String userId;
    public final String baseUrl;
    public final String token;
    public final boolean acceptance;
    /** The refresh token kept with the session, null when only an access token is known. Not part of equality. */
    public final String refreshToken;

    /**
     * Four-argument form for sessions that have no refresh token; refreshToken is left null.
     */
    public Account(String userId, String baseUrl,
                   String token, boolean acceptance) {
        RuntimeChecks.checkParameter(baseUrl, "baseUrl");
        this.userId = userId;
        this.baseUrl = baseUrl;
        this.token = token;
        this.acceptance = acceptance;
        this.refreshToken = null;
    }

    public Account(String userId, String baseUrl, String token, boolean acceptance, String refreshToken) {
        RuntimeChecks.checkParameter(baseUrl, "baseUrl");
        this.userId = userId;
        this.baseUrl = baseUrl;
        this.token = token;
        this.acceptance = acceptance;
        this.refreshToken = refreshToken;
    }

    /**
     * Compares userId, baseUrl, token and acceptance in that order. Two accounts that differ only
     * in refreshToken are equal, so a token refresh does not change identity in sets or map keys.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Account)) return false;
        Account other = (Account) obj;
        if (!RuntimeChecks.areEqual(this.userId, other.userId)) return false;
        if (!RuntimeChecks.areEqual(this.baseUrl, other.baseUrl)) return false;
        if (!RuntimeChecks.areEqual(this.token, other.token)) return false;
        return this.acceptance == other.acceptance;
    }

    @Override
    public final int hashCode() {
        int hash = this.userId.hashCode();
        hash = HashUtils.combineString(this.baseUrl, hash * 31, 31);
        hash = HashUtils.combineString(this.token, hash, 31);
        return Boolean.hashCode(this.acceptance) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder string = new StringBuilder();
        string.append("Account(userId=");
        string.append(this.userId);
        string.append(", baseUrl=");
        string.append(this.baseUrl);
        string.append(", token=");
        string.append(this.token);
        string.append(", acceptance=");
        return HashUtils.appendBooleanAndClose(string, this.acceptance, ")");
    }
}
