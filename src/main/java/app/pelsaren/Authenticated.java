package app.pelsaren;

/** Auth result of a successful refresh/session call: the new access token and refresh token. */
public final class Authenticated extends TextFilterBase {
    public final String token;
    public final String refreshToken;

    public Authenticated(String token, String refreshToken) {
        this.token = token;
        this.refreshToken = refreshToken;
    }
}
