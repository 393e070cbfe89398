package app.pelsaren;

import android.content.Context;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * The session refresh of the app's HTTP clients (installed by the shared client setup,
 * ClientConfigurator.configure and NetworkPolicy.configure): a 401 to a request that carried the
 * stored access token is answered by CompositeHandler.fetchAuthToken with the stored refresh token;
 * Authenticated stores the new tokens and the request is sent once more with the new one,
 * Unauthorized clears the session, anything else leaves the 401 to the caller.
 */
public final class SessionAuthenticator implements Authenticator {
    public static final SessionAuthenticator INSTANCE = new SessionAuthenticator();
    /** The access token the last refresh replaced. */
    private String replacedToken;

    private SessionAuthenticator() {
    }

    public static OkHttpClient.Builder install(OkHttpClient.Builder builder) {
        return builder.authenticator(INSTANCE);
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request request = response.request();
        String sent = request.header("Authorization");
        String path = request.url().encodedPath();
        Context context = NetworkConfig.appContext();
        // The refresh calls themselves and a request already sent again are left as they are.
        if (sent == null || context == null || response.priorResponse() != null
                || path.endsWith("/api/auth/session") || path.endsWith("/api/auth/refresh")) {
            return null;
        }
        synchronized (INSTANCE) {
            Account account = PelsaRenCore.readSessionSnapshot(context);
            if (account == null) {
                return null;
            }
            // Another call refreshed the session meanwhile: send again with its token. A token that
            // never was the session's is left to its 401.
            if (!sent.equals("Bearer " + account.token)) {
                return sent.equals("Bearer " + replacedToken)
                        ? request.newBuilder().header("Authorization", "Bearer " + account.token).build() : null;
            }
            TextFilterBase result;
            try {
                result = CompositeHandler.fetchAuthToken(account);
            } catch (org.json.JSONException e) {
                return null;
            }
            if (result instanceof Authenticated) {
                Authenticated fresh = (Authenticated) result;
                PelsaRenCore.sessionStore.saveSession(context, fresh.token, fresh.refreshToken, account.userId, (Long) null);
                replacedToken = account.token;
                return request.newBuilder().header("Authorization", "Bearer " + fresh.token).build();
            }
            if (result instanceof Unauthorized) {
                PelsaRenCore.instance.clearSession(context);
            }
            return null;
        }
    }
}
