/*
 * Wraps the app's account and authentication HTTP endpoints: guest, WeChat and QQ login, profile
 * and avatar updates, capability discovery, data export, account and memory deletion, emergency
 * contacts and logout. All calls share one OkHttpClient and a base URL fixed in the constructor,
 * and run synchronously with execute(), so each blocks the calling thread until the response
 * arrives. Nearly every call reads the whole body into a string, turns a non-2xx status into an
 * ErrorCodeException through parseError, and otherwise maps the JSON with parseUser, parseSession
 * or optNonEmptyString. Responses are closed through ArraysUtils.closeWith on both the success and
 * failure paths. fetchCapabilities also writes shared static state: the volatile cachedConfig and
 * the rules held in GameRulesStore.
 */
package app.pelsaren;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import gm.ClientConfigurator;

/**
 * Instances hold no per-call state beyond the immutable client, base URL and media type, so one
 * instance can serve several callers; the static cachedConfig is shared by every instance.
 */
public final class AuthApi {
    public final OkHttpClient httpClient;
    public final String baseUrl;
    public final String logTag = "AuthApi";
    public final MediaType jsonMediaType;
    /**
     * Replaced only by a successful fetchCapabilities, as a pair of the normalized base URL and
     * the capabilities stamped with the fetch time; volatile so a pair written on one thread is
     * visible to readers on others.
     */
    public static volatile EntryPair cachedConfig;

    public AuthApi(String baseUrl) {
        // The URL is trimmed and loses its trailing '/' because every endpoint path is appended
        // starting with "/api/...". A base ending in '/' would otherwise produce "//api/...".
        // fetchCapabilities repeats the same normalization for its cache key.
        this.baseUrl = StringUtils.trimTrailing(StringUtils.trim(baseUrl).toString(), '/');
        this.jsonMediaType = MediaType.get("application/json; charset=utf-8");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect is bounded at 10 seconds, reads and writes at 20 seconds each; these limits,
        // together with the retry loop in fetchCapabilities, set how long a call can block.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        // Runs on the builder before the client is built, so whatever NetworkPolicy sets up is
        // part of the single client every request uses.
        NetworkPolicy.configure(builder);
        this.httpClient = new OkHttpClient(builder);
    }

    public final GuestLoginResult loginGuest(String deviceHash, LoginClientContext jsonConfiguration)
            throws ErrorCodeException, IOException, JSONException {
        // Both consent flags are always sent as true, and the device hash is always included here,
        // even when null or blank, unlike the OAuth logins.
        JSONObject payload = new JSONObject().put("device_hash", deviceHash).put("adult_confirmed", true).put("ai_disclosure_confirmed", true);
        // Called after the fixed fields are written, so whatever the client context writes ends up
        // in the payload that is sent.
        jsonConfiguration.fillJson(payload);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/guest");
        String payloadJson = payload.toString();
        Request request = ListUtils.buildRequestWithBody(payloadJson, this.jsonMediaType, requestBuilder, "POST");
        // A network failure throws IOException here, before the try block, so there is no response
        // to close on that path.
        Response response = this.httpClient.newCall(request).execute();
        GuestLoginResult guestLoginResult;
        try {
            ResponseBody body = response.body();
            // A missing body becomes "", so on failure parseError sees a blank string and returns
            // the fallback message rather than failing on null.
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            // The exception is thrown inside the try, so the catch below still closes the response
            // before it propagates.
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "游客登录失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            JSONObject json = new JSONObject(rawBody);
            // "user", "token" and "user.id" are required: getJSONObject and getString throw
            // JSONException when they are missing. "vitality" is optional and leaves the snapshot
            // null.
            JSONObject userJson = json.getJSONObject("user");
            JSONObject vitalityJson = json.optJSONObject("vitality");
            AccountSnapshot vitality;
            if (vitalityJson != null) {
                new CompanionApiClient(this.baseUrl, 1);
                vitality = CompanionApiClient.parseVitality(vitalityJson);
            } else {
                vitality = null;
            }
            String token = json.getString("token");
            String userId = userJson.getString("id");
            UserProfile parseUser = parseUser(userJson);
            // Defaults to false when the server omits the flag.
            boolean optBoolean = json.optBoolean("is_new_user", false);
            guestLoginResult = new GuestLoginResult(token, userId, parseUser, vitality, optBoolean);
            // Set after construction; null when the key is absent, JSON null, empty or the text
            // "null", as filtered by optNonEmptyString.
            guestLoginResult.refreshToken = optNonEmptyString("refresh_token", json);
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        // Success path: the body has already been fully read into a string, so closing here
        // releases the connection before the result is returned.
        ArraysUtils.closeWith(response, null);
        return guestLoginResult;
    }

    public final LoginResult loginWithWechat(String wxCode, String deviceHash, LoginClientContext jsonConfiguration)
            throws ErrorCodeException, IOException, JSONException {
        JSONObject payload = new JSONObject().put("code", wxCode).put("adult_confirmed", true).put("ai_disclosure_confirmed", true);
        // Unlike the guest login, the device hash is optional here and sent only when it is
        // non-null and not blank.
        if (deviceHash != null && !StringUtils.isBlank(deviceHash)) {
            payload.put("device_hash", deviceHash);
        }
        jsonConfiguration.fillJson(payload);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/oauth/wechat");
        String payloadJson = payload.toString();
        Request request = ListUtils.buildRequestWithBody(payloadJson, this.jsonMediaType, requestBuilder, "POST");
        Response response = this.httpClient.newCall(request).execute();
        LoginResult parseSession;
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "微信登录失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            // parseSession needs "token", "user" and "user.id"; if any is missing, a 2xx response
            // still ends in JSONException.
            parseSession = parseSession(new JSONObject(rawBody));
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return parseSession;
    }

    /**
     * Same flow as the WeChat login, except the QQ access token is sent under "access_token" to
     * the QQ endpoint.
     */
    public final LoginResult loginWithQq(String accessToken, String deviceHash, LoginClientContext jsonConfiguration)
            throws ErrorCodeException, IOException, JSONException {
        JSONObject payload = new JSONObject().put("access_token", accessToken).put("adult_confirmed", true).put("ai_disclosure_confirmed", true);
        if (deviceHash != null && !StringUtils.isBlank(deviceHash)) {
            payload.put("device_hash", deviceHash);
        }
        jsonConfiguration.fillJson(payload);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/oauth/qq");
        String payloadJson = payload.toString();
        Request request = ListUtils.buildRequestWithBody(payloadJson, this.jsonMediaType, requestBuilder, "POST");
        Response response = this.httpClient.newCall(request).execute();
        LoginResult parseSession;
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "QQ 登录失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            parseSession = parseSession(new JSONObject(rawBody));
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return parseSession;
    }

    /**
     * The response root is itself the user object, so it goes straight to parseUser without
     * unwrapping. An expired or invalid token shows up as ErrorCodeException carrying the server's
     * code.
     */
    public final UserProfile fetchCurrentUser(String accessToken) throws ErrorCodeException, IOException, JSONException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/me");
        requestBuilder.get();
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        UserProfile parseUser;
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "获取账号信息失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            JSONObject json = new JSONObject(rawBody);
            parseUser = parseUser(json);
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return parseUser;
    }

    // Bits of "defaults" select default arguments: 2 = no nickname, 4 = no companion preference, 8 = keep onboarding.
    public static UserProfile updateProfile(AuthApi authApi, String accessToken, String nickname,
            CompanionPreference companionPreference, boolean dismissOnboarding, int defaults)
            throws ErrorCodeException, IOException, JSONException {
        // Masked defaults win over the passed values, so a caller can pass placeholders; defaults
        // = 6, for example, drops both nickname and companion preference whatever was passed.
        if ((defaults & 2) != 0) {
            nickname = null;
        }
        if ((defaults & 4) != 0) {
            companionPreference = null;
        }
        if ((defaults & 8) != 0) {
            dismissOnboarding = false;
        }
        // Only fields that are actually set are written. With nothing set, the PATCH body is "{}",
        // which asks the server to change nothing.
        JSONObject payload = new JSONObject();
        if (nickname != null) {
            String trimmedNickname = StringUtils.trim(nickname).toString();
            // A nickname that is blank after trimming is left out rather than sent as empty. "
            // abc  " is sent as "abc"; "   " is omitted.
            if (trimmedNickname.length() > 0) {
                payload.put("nickname", trimmedNickname);
            }
        }
        if (companionPreference != null) {
            payload.put("companion_preference", companionPreference.value);
        }
        // Only true is ever sent; false means the key is left out, not that onboarding is
        // restored.
        if (dismissOnboarding) {
            payload.put("dismiss_onboarding", true);
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(authApi.baseUrl + "/api/auth/profile");
        String payloadJson = payload.toString();
        // PATCH carries a partial update; the server's reply is the full profile and replaces
        // whatever the caller held.
        requestBuilder.method("PATCH", RequestBody.create(payloadJson, authApi.jsonMediaType));
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        Response response = authApi.httpClient.newCall(request).execute();
        UserProfile parseUser;
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "保存资料失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            parseUser = parseUser(new JSONObject(rawBody));
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return parseUser;
    }

    public final UserProfile uploadAvatar(String accessToken, String imageBase64) throws ErrorCodeException, IOException, JSONException {
        // The image travels as a Base64 string inside the JSON body, so the request grows by about
        // a third over the raw image bytes.
        JSONObject payload = new JSONObject().put("image_base64", imageBase64);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/avatar");
        String payloadJson = payload.toString();
        requestBuilder.method("POST", RequestBody.create(payloadJson, this.jsonMediaType));
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        UserProfile parseUser;
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "上传头像失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            parseUser = parseUser(new JSONObject(rawBody));
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return parseUser;
    }

    // Bits of "defaults" select default arguments: 1 = no context, 2 = two attempts, 4 = 800 ms retry delay.
    // Falls back to the cached capabilities, then to locally configured login providers.
    public static AppCapabilities fetchCapabilities(AuthApi authApi, Context context, int maxAttempts, int defaults) {
        if ((defaults & 1) != 0) {
            context = null;
        }
        if ((defaults & 2) != 0) {
            maxAttempts = 2;
        }
        // Without bit 4, retries follow each other with no pause.
        long retryDelayMs = (defaults & 4) != 0 ? 800L : 0L;
        // Fewer than one attempt is raised to one, so at least one request is always made; 0 or -5
        // both become 1.
        int attempts = maxAttempts >= 1 ? maxAttempts : 1;
        int attempt = 0;
        while (attempt < attempts) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(authApi.baseUrl + "/api/app/capabilities");
            requestBuilder.get();
            Request request = requestBuilder.build();
            AppCapabilities capabilities = null;
            // The outer catch swallows every failure, whether network, JSON or anything else, and
            // counts it as a failed attempt. A non-2xx status also leaves capabilities null, so
            // this method never throws to its caller.
            try {
                Response response = authApi.httpClient.newCall(request).execute();
                try {
                    ResponseBody body = response.body();
                    String rawBody = null;
                    if (body != null) {
                        rawBody = body.string();
                    }
                    if (rawBody == null) {
                        rawBody = "";
                    }
                    if (response.isSuccessful()) {
                        JSONObject json = new JSONObject(rawBody);
                        // Game rules are applied as a side effect of a successful fetch. Both
                        // branches update the static GameRulesStore.gameRules, but only with a
                        // context is applyGameRules also run. A null parse result leaves the
                        // current rules untouched.
                        JSONObject vitalityJson = json.optJSONObject("vitalityConfig");
                        if (vitalityJson != null) {
                            if (context != null) {
                                GameRules gameRules = GameRulesStore.parseGameRules(vitalityJson);
                                if (gameRules != null) {
                                    GameRulesStore.gameRules = gameRules;
                                    GameRulesStore.applyGameRules(context, gameRules);
                                }
                            } else {
                                GameRules gameRules2 = GameRulesStore.parseGameRules(vitalityJson);
                                if (gameRules2 != null) {
                                    GameRulesStore.gameRules = gameRules2;
                                }
                            }
                        }
                        JSONObject oneClick = json.optJSONObject("oneclick_login");
                        JSONObject wechat = json.optJSONObject("wechat_login");
                        JSONObject qq = json.optJSONObject("qq_login");
                        boolean l3GameModesEnabled = false;
                        // Each login provider counts as enabled only if its object is present and
                        // "enabled" is true; a missing object or flag reads as disabled.
                        boolean oneClickEnabled = oneClick != null && oneClick.optBoolean("enabled", false);
                        boolean wxOauth;
                        boolean qqOauth;
                        if (wechat == null || !wechat.optBoolean("enabled", false)) {
                            wxOauth = false;
                        } else {
                            wxOauth = true;
                        }
                        if (qq == null || !qq.optBoolean("enabled", false)) {
                            qqOauth = false;
                        } else {
                            qqOauth = true;
                        }
                        JSONObject l3Obj = json.optJSONObject("l3_game_modes");
                        // The L3 object is kept only when present and enabled, so
                        // l3GameModesEnabled ends up true only in that case.
                        if (!(l3Obj != null && l3Obj.optBoolean("enabled"))) {
                            l3Obj = null;
                        }
                        if (l3Obj != null) {
                            l3GameModesEnabled = true;
                        }
                        AppCapabilities capabilities3 = new AppCapabilities(oneClickEnabled, wxOauth, qqOauth, l3GameModesEnabled);
                        capabilities = capabilities3;
                        // Normalizes the URL the same way the constructor does, so the cache key
                        // matches the form used elsewhere for lookups.
                        String trimmedUrl = StringUtils.trim(authApi.baseUrl).toString();
                        char[] trimChars = new char[1];
                        trimChars[0] = '/';
                        // Stores the fresh capabilities with the current wall-clock time in
                        // milliseconds, for readers that judge how old the entry is.
                        cachedConfig = new EntryPair(StringUtils.trimTrailing(trimmedUrl, trimChars),
                                new CachedCapabilities(capabilities3, System.currentTimeMillis()));
                    }
                } catch (Throwable th) {
                    ArraysUtils.closeWith(response, th);
                    throw th;
                }
                ArraysUtils.closeWith(response, null);
            } catch (Throwable failure) {
                capabilities = null;
            }
            // Returns on the first successful attempt; the rest of the loop runs only after a
            // failure.
            if (capabilities != null) {
                return capabilities;
            }
            // Sleeps only between attempts, never after the last. With 3 attempts, it sleeps after
            // attempts 0 and 1 only.
            if (attempt < attempts - 1) {
                try {
                    Thread.sleep(retryDelayMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // Same fallback as after the loop: the cached entry for this base URL if one
                    // exists, otherwise capabilities built from whether the two configured
                    // provider id strings are non-blank.
                    AppCapabilities cached = ClientConfigurator.getCachedVersion(authApi.baseUrl);
                    if (cached == null) {
                        cached = new AppCapabilities(!StringUtils.isBlank("YOUR_WECHAT_APP_ID"), !StringUtils.isBlank("YOUR_QQ_APP_ID"), 9);
                    }
                    return cached;
                }
            }
            attempt++;
        }
        // Reached only when every attempt failed; returns the cached capabilities, or the locally
        // built ones when there is no cache entry.
        AppCapabilities cached = ClientConfigurator.getCachedVersion(authApi.baseUrl);
        if (cached == null) {
            cached = new AppCapabilities(!StringUtils.isBlank("YOUR_WECHAT_APP_ID"), !StringUtils.isBlank("YOUR_QQ_APP_ID"), 9);
        }
        return cached;
    }

    /**
     * Returns the body text as is, without parsing; a successful response with no body returns "".
     */
    public final String exportData(String accessToken) throws ErrorCodeException, IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/data-export");
        requestBuilder.get();
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        // "no-store" asks caches along the way not to keep a copy of the exported data.
        requestBuilder.header("Cache-Control", "no-store");
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        String rawBody;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                rawBody = body.string();
            } else {
                rawBody = null;
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "导出数据失败");
                throw new ErrorCodeException(error.code, error.message);
            }
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return rawBody;
    }

    /**
     * The body is read only to pull an error message from a failed response; a 2xx result returns
     * nothing.
     */
    public final void deleteAccount(String accessToken) throws ErrorCodeException, IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/account");
        requestBuilder.delete();
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "注销失败，请稍后重试");
                throw new ErrorCodeException(error.code, error.message);
            }
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
    }

    /**
     * Each string field is null when absent or empty. The phone number is only ever the server's
     * masked form, and "configured" defaults to false.
     */
    public final EmergencyContact getEmergencyContact(String accessToken) throws ErrorCodeException, IOException, JSONException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/emergency-contact");
        requestBuilder.get();
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        requestBuilder.header("Cache-Control", "no-store");
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        EmergencyContact emergencyContact;
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "获取紧急联系人失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            JSONObject json = new JSONObject(rawBody);
            boolean configured = json.optBoolean("configured", false);
            emergencyContact = new EmergencyContact(optNonEmptyString("name", json), optNonEmptyString("relationship", json), optNonEmptyString("phone_masked", json), configured);
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return emergencyContact;
    }

    public final EmergencyContact saveEmergencyContact(String accessToken, String name, String relationship, String phone)
            throws ErrorCodeException, IOException, JSONException {
        // Every field is trimmed before sending, and separate_consent is always true. The reply is
        // parsed exactly as in getEmergencyContact, so the phone comes back masked, not as sent.
        JSONObject payload = new JSONObject().put("name", StringUtils.trim(name).toString()).put("relationship", StringUtils.trim(relationship).toString()).put("phone", StringUtils.trim(phone).toString()).put("separate_consent", true);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/emergency-contact");
        String payloadJson = payload.toString();
        requestBuilder.method("PUT", RequestBody.create(payloadJson, this.jsonMediaType));
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        EmergencyContact emergencyContact;
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "保存紧急联系人失败");
                throw new ErrorCodeException(error.code, error.message);
            }
            JSONObject json = new JSONObject(rawBody);
            boolean configured = json.optBoolean("configured", false);
            emergencyContact = new EmergencyContact(optNonEmptyString("name", json), optNonEmptyString("relationship", json), optNonEmptyString("phone_masked", json), configured);
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
        return emergencyContact;
    }

    /**
     * Uses the same endpoint as get and save, with DELETE; success gives no result.
     */
    public final void deleteEmergencyContact(String accessToken) throws ErrorCodeException, IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/emergency-contact");
        requestBuilder.delete();
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "删除紧急联系人失败");
                throw new ErrorCodeException(error.code, error.message);
            }
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
    }

    /**
     * A DELETE with only the bearer token; success returns nothing, and failure carries the
     * server's code and message.
     */
    public final void clearMemory(String accessToken) throws ErrorCodeException, IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/memory");
        requestBuilder.delete();
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        Response response = this.httpClient.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            String rawBody = null;
            if (body != null) {
                rawBody = body.string();
            }
            if (rawBody == null) {
                rawBody = "";
            }
            if (!response.isSuccessful()) {
                ErrorInfo error = parseError(rawBody, "清空记忆失败");
                throw new ErrorCodeException(error.code, error.message);
            }
        } catch (Throwable th) {
            ArraysUtils.closeWith(response, th);
            throw th;
        }
        ArraysUtils.closeWith(response, null);
    }

    /**
     * Best-effort: sends an authorized POST to /api/auth/logout, which ends the server session, and
     * ignores its status. Failures are only logged, so this method never throws.
     */
    public final void logout(String accessToken) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + "/api/auth/logout");
        requestBuilder.post(RequestBody.create("{}", this.jsonMediaType));
        requestBuilder.header("Authorization", ClientConfigurator.bearerHeader(accessToken));
        Request request = requestBuilder.build();
        try {
            // The response is closed right away without reading the body, so the connection is
            // released whatever the status.
            this.httpClient.newCall(request).execute().close();
        } catch (Exception error) {
            Log.w(this.logTag, "logout ping failed", error);
        }
    }

    /**
     * Every field is read with opt* methods, so missing keys never throw; strings come back null,
     * onboarding false, and account_type "registered" when absent.
     */
    public static UserProfile parseUser(JSONObject payload) {
        String id = optNonEmptyString("id", payload);
        String phoneMasked = optNonEmptyString("phone_masked", payload);
        String nickname = optNonEmptyString("nickname", payload);
        String avatarUrl = optNonEmptyString("avatar_url", payload);
        String companionPreference = optNonEmptyString("companion_preference", payload);
        boolean onboardingCompleted = payload.optBoolean("onboarding_completed", false);
        String accountType = payload.optString("account_type", "registered");
        return new UserProfile(id, phoneMasked, nickname, avatarUrl, companionPreference, accountType, onboardingCompleted);
    }

    /**
     * Unlike parseUser, this throws when "user", "token" or "user.id" is missing. The masked phone
     * becomes "" instead of null, while the nested profile keeps null.
     */
    public static LoginResult parseSession(JSONObject payload) throws JSONException {
        JSONObject userJson = payload.getJSONObject("user");
        String token = payload.getString("token");
        String userId = userJson.getString("id");
        String phoneMasked = optNonEmptyString("phone_masked", userJson);
        if (phoneMasked == null) {
            phoneMasked = "";
        }
        UserProfile parseUser = parseUser(userJson);
        String accountType = userJson.optString("account_type", "registered");
        return new LoginResult(token, userId, phoneMasked, parseUser, accountType, optNonEmptyString("refresh_token", payload));
    }

    /**
     * Returns null for a missing key, a JSON null, an empty string or the text "null" in any case.
     * "NULL" gives null; "abc" gives "abc".
     */
    public static String optNonEmptyString(String name, JSONObject json) {
        if (!json.has(name) || json.isNull(name)) {
            return null;
        }
        String value = ListUtils.optStringValue(json, name, "optString(...)");
        if (value.length() <= 0 || StringUtils.equalsIgnoreCase(value, "null")) {
            return null;
        }
        return value;
    }

    /**
     * Falls back to the given message when the body is blank, is not JSON, or has no usable
     * "error" object. Codes and messages that are blank are turned into null, so the caller never
     * sees "".
     */
    public static ErrorInfo parseError(String rawBody, String fallback) {
        if (StringUtils.isBlank(rawBody)) {
            return new ErrorInfo(null, fallback);
        }
        try {
            JSONObject json = new JSONObject(rawBody);
            JSONObject error = json.optJSONObject("error");
            // optString returns "" for a missing key, and the blank check below turns that into
            // null. For {"error":{"code":"E1","message":""}}, the result is code "E1" with the
            // fallback message.
            String code = error != null ? error.optString("code") : null;
            if (code != null && StringUtils.isBlank(code)) {
                code = null;
            }
            String message = error != null ? error.optString("message") : null;
            if (message != null && StringUtils.isBlank(message)) {
                message = null;
            }
            if (message == null) {
                message = fallback;
            }
            return new ErrorInfo(code, message);
        } catch (Exception e) {
            return new ErrorInfo(null, fallback);
        }
    }
}
