package app.pelsaren;

/**
 * Process-wide session state read at start-up: the signed-in user's access token as last loaded
 * from the auth preferences (BackgroundTask kind 2 primes it once the app starts).
 */
public final class SessionHolder {
    public static final TokenStore tokenStore = new TokenStore();

    private SessionHolder() {
    }

    /** The current access token; refreshed tells whether it came from a token refresh. */
    public static final class TokenStore {
        private volatile String token;
        private volatile boolean refreshed;

        public void setToken(String token, boolean refreshed) {
            this.token = token;
            this.refreshed = refreshed;
        }

        public String current() {
            return token;
        }

        public boolean isRefreshed() {
            return refreshed;
        }
    }
}
