/*
 * Value object for a successful sign-in result: a required access token and an optional openId,
 * compared, hashed and printed by both fields.
 */
package app.pelsaren;

public final class AuthSuccess extends EmptyBase {
    public final String accessToken;
    public final String openId;

    public AuthSuccess(String accessToken, String openId) {
        d10.o(accessToken, "accessToken");
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthSuccess)) {
            return false;
        }
        AuthSuccess authSuccess = (AuthSuccess) obj;
        if (!d10.e(this.accessToken, authSuccess.accessToken) || !d10.e(this.openId, authSuccess.openId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines the fields as 31 * hash(accessToken) + hash(openId), using 0 for a
        // null openId. For example, a token hashing to 2 with no openId gives 62.
        int hashCode = this.accessToken.hashCode() * 31;
        String str = this.openId;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return HashUtils.appendTail(new StringBuilder("Success(accessToken=").append(this.accessToken).append(", openId="), this.openId, ")");
    }
}
