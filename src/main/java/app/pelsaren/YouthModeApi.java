/*
 * Sends youth-mode requests to the account service and stores the result for each account.
 * currentAccount builds an AccountSession from the stored user id and token, and fails when either
 * is missing. syncYouthMode posts a JSON body with the session's bearer token and turns the reply
 * into a YouthModeState, or into an IllegalStateException with a message for the user.
 * saveYouthMode checks that the session still matches the current account, then writes the state
 * under a shared lock.
 */
package app.pelsaren;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class YouthModeApi {
    /**
     * SupervisorJob stops one failed child from cancelling the others, and the IO dispatcher keeps
     * the work off the main thread.
     */
    public static final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
    public static final kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
    public static final cn1 httpClient;
    public static final ae1 jsonMediaType;

    public static void checkAccount(Context context, AccountSession session) {
        // The given session is compared with one rebuilt now from the stored user id and token; a
        // mismatch throws IllegalStateException.
        if (!d10.e(currentAccount(context), session)) {
            throw new IllegalStateException("\u8d26\u53f7\u6216\u73af\u5883\u5df2\u5207\u6362\uff0c\u8bf7\u91cd\u8bd5");
        }
    }

    public static AccountSession currentAccount(Context context) {
        String userId = PelsaRenCore.getUserId(context);
        // A missing user id and a missing token throw the same message, so callers cannot tell
        // which one was absent.
        if (userId == null) {
            throw new IllegalStateException("\u8bf7\u5148\u767b\u5f55");
        }
        String token = PelsaRenCore.getToken(context);
        if (token == null) {
            throw new IllegalStateException("\u8bf7\u5148\u767b\u5f55");
        }
        // The base URL goes through yi2.o1 and then yi2.p1 with '/' before it is stored in the
        // session. syncYouthMode appends its path, which starts with '/', directly to it.
        return new AccountSession(userId, token, yi2.p1(yi2.o1("https://api.service.example").toString(), '/'));
    }

    static {
        bn1 builder = new bn1();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The builder gets one 10-second and two 15-second timeouts. The client is built once here
        // and shared by every request.
        builder.e(10L, timeUnit);
        builder.g(15L, timeUnit);
        builder.h(15L, timeUnit);
        gm.ClientConfigurator.registerBuiltinTypes(builder);
        httpClient = new cn1(builder);
        jsonMediaType = lq2.P("application/json; charset=utf-8");
    }

    public static Object runOnIo(Context context, kotlin.coroutines.Continuation continuation) {
        return YouthModeSupportKt.refreshYouthMode(context, continuation);
    }

    /**
     * The request URL is the session base URL, the youth-mode prefix and path joined in that
     * order. The reply body is parsed before the status is checked, so an error body can supply
     * the error code.
     */
    public static YouthModeState syncYouthMode(AccountSession session, String path, JSONObject body) throws JSONException {
        try {
            t42 requestBuilder = new t42();
            requestBuilder.g(session.baseUrl + "/api/account/youth-mode" + path);
            requestBuilder.e("Authorization", "Bearer ".concat(session.token));
            oa request = cd2.n(body.toString(), jsonMediaType, requestBuilder, "POST");
            n62 response = httpClient.b(request).f();
            YouthModeState state;
            try {
                Object parsed;
                try {
                    p62 responseBody = response.g;
                    String text = responseBody == null ? null : responseBody.p();
                    if (text == null) {
                        text = "";
                    }
                    parsed = new JSONObject(text);
                } catch (Throwable parseError) {
                    parsed = s21.B(parseError);
                }
                // an unreadable body is treated as an empty object
                if (t62.a(parsed) != null) {
                    parsed = new JSONObject();
                }
                JSONObject json = (JSONObject) parsed;
                // The status is checked before the body fields, so an error status never yields a
                // state, even when its body looks valid.
                if (!response.l()) {
                    String message = "\u9752\u5c11\u5e74\u6a21\u5f0f\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                    String error = json.optString("error");
                    if (error != null) {
                        // A switch on hashCode followed by equals picks the message for the three
                        // known codes. Any other code keeps the generic message.
                        switch (error.hashCode()) {
                            case 1128270630:
                                if (error.equals("YOUTH_MODE_REVISION_CONFLICT")) {
                                    message = "\u6a21\u5f0f\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u66f4\u65b0\uff0c\u8bf7\u91cd\u65b0\u786e\u8ba4";
                                    break;
                                }
                                break;
                            case -534736988:
                                if (error.equals("YOUTH_MODE_PIN_LOCKED")) {
                                    message = "\u5bc6\u7801\u9519\u8bef\u6b21\u6570\u8fc7\u591a\uff0c\u8bf7 15 \u5206\u949f\u540e\u91cd\u8bd5";
                                    break;
                                }
                                break;
                            case -2070861699:
                                if (error.equals("YOUTH_MODE_PIN_INVALID")) {
                                    message = "\u5bc6\u7801\u4e0d\u5bf9";
                                    break;
                                }
                                break;
                        }
                    }
                    throw new IllegalStateException(message);
                }
                // A success reply must report initialized as true and carry both enabled and
                // revision. Otherwise it fails with the same generic message as an unknown error.
                if (!json.optBoolean("initialized") || !json.has("enabled") || !json.has("revision")) {
                    throw new IllegalStateException("\u9752\u5c11\u5e74\u6a21\u5f0f\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
                state = new YouthModeState(json.getBoolean("enabled"), json.getInt("revision"));
            } catch (Throwable failure) {
                try {
                    throw failure;
                } finally {
                    wa2.q(response, failure);
                }
            }
            wa2.q(response, null);
            return state;
        } catch (Throwable thrown) {
            // Every failure, including JSONException from the getters, is rethrown unwrapped.
            throw rethrow(thrown);
        }
    }

    public static void saveYouthMode(Context context, AccountSession session, YouthModeState state, LegacyYouthModeSettings legacySettings) {
        // The session is checked first, so a state fetched for one account is never stored under
        // another.
        checkAccount(context, session);
        lq2 lock = lq2.j;
        String userId = session.userId;
        String baseUrl = session.baseUrl;
        // Both the per-account write and the legacy cleanup happen while holding lq2.j, so they do
        // not interleave with other code that locks the same object.
        synchronized (lock) {
            // The preferences are picked by user id and base URL, which keeps each account's flag
            // and revision apart. apply() writes in the background.
            lq2.t(context, userId, baseUrl).edit().putBoolean("enabled", state.enabled).putInt("revision", state.revision).apply();
            // the old locally stored settings are dropped once they match the given ones
            if (legacySettings != null && d10.e(lq2.X(context), legacySettings)) {
                // Only the three legacy keys are removed from pelsaren_prefs, and other entries
                // stay. A null legacySettings skips this step.
                context.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit()
                        .remove("youth_mode_enabled")
                        .remove("youth_mode_pin_salt")
                        .remove("youth_mode_pin_hash")
                        .apply();
            }
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
