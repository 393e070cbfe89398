/*
 * Value identity of a chat login made of user, base URL and token, compared and hashed on all
 * three. key() joins only base and user with a bar, so sessions that differ only by token share a
 * key.
 */
package app.pelsaren;

public final class Session implements ChatSession {
    public final String user;
    public final String base;
    public final String token;

    public Session(String str, String str2, String str3) {
        Checks.requireParameter(str2, "base");
        this.user = str;
        this.base = str2;
        this.token = str3;
    }

    public final String key() {
        return this.base + "|" + this.user;
    }

    /**
     * The account's vitality / warm-bean balance, fetched with this session's token from the
     * companion API (as VitalityManager.loadStoredSnapshot does). Blocking: call it off the main thread.
     */
    public final AccountSnapshot fetchBalance() {
        // Blocks while fetching. The URL is trimmed of whitespace and a trailing slash before the
        // client is built.
        return new CompanionApiClient(StringUtils.trimEnd(StringUtils.trim("https://api.companion.example").toString(), '/'), 1).fetchVitality(this.token);
    }

    /** key() as a Kotlin property. */
    public final String getKey() {
        return key();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Session)) {
            return false;
        }
        Session session = (Session) obj;
        return Checks.areEqual(this.user, session.user) && Checks.areEqual(this.base, session.base) && Checks.areEqual(this.token, session.token);
    }

    @Override
    public final int hashCode() {
        // A null user or token hashes as 0, and base is mixed in through HashUtils.hashString.
        return (this.token == null ? 0 : this.token.hashCode()) + HashUtils.hashString(this.base, (this.user == null ? 0 : this.user.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        return HashUtils.concat(new StringBuilder("Session(user=").append(this.user).append(", base=").append(this.base).append(", token="), this.token, ")");
    }
}
