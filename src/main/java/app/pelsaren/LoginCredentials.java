package app.pelsaren;

/**
 * What a login request sends besides the client fields: the channel and its credential (the
 * one-click token, the WeChat code or the QQ access token), plus the QQ openid when there is one.
 */
public final class LoginCredentials {
    public final AuthChannel channel;
    public final String credential;
    public final String openId;

    public LoginCredentials(AuthChannel channel, String credential, String openId) {
        d10.o(channel, "channel");
        d10.o(credential, "credential");
        this.channel = channel;
        this.credential = credential;
        this.openId = openId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginCredentials)) {
            return false;
        }
        LoginCredentials other = (LoginCredentials) obj;
        return this.channel == other.channel && d10.e(this.credential, other.credential) && d10.e(this.openId, other.openId);
    }

    @Override
    public final int hashCode() {
        int hash = this.channel.hashCode() * 31 + this.credential.hashCode();
        return hash * 31 + (this.openId == null ? 0 : this.openId.hashCode());
    }

    /** The credential itself is left out so that it never reaches a log. */
    @Override
    public final String toString() {
        return "LoginCredentials(channel=" + this.channel + ")";
    }
}
