package app.pelsaren;

/**
 * The signed-in account a request is made for: user id, bearer token and the backend's base URL.
 * Results are only stored while the current session still equals the one they were fetched for.
 */
public final class AccountSession {
    public final String userId;
    public final String token;
    public final String baseUrl;

    public AccountSession(String userId, String token, String baseUrl) {
        d10.o(userId, "userId");
        d10.o(token, "token");
        d10.o(baseUrl, "baseUrl");
        this.userId = userId;
        this.token = token;
        this.baseUrl = baseUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountSession)) {
            return false;
        }
        AccountSession other = (AccountSession) obj;
        return d10.e(this.userId, other.userId) && d10.e(this.token, other.token) && d10.e(this.baseUrl, other.baseUrl);
    }

    @Override
    public final int hashCode() {
        return (this.userId.hashCode() * 31 + this.token.hashCode()) * 31 + this.baseUrl.hashCode();
    }

    /** The token is left out so that it never reaches a log. */
    @Override
    public final String toString() {
        return "AccountSession(userId=" + this.userId + ", baseUrl=" + this.baseUrl + ")";
    }
}
