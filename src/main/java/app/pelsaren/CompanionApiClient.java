/*
 * Builds HTTP clients for a companion backend and converts its JSON replies into app objects. Each
 * instance normalises a base URL and builds one HttpClient, with timeouts set by the chosen
 * constructor. fetchVitality GETs the vitality endpoint and hands the body to parseVitality, while
 * requestGreeting POSTs a greeting event and reads back an enabled flag and text. parseUpdate and
 * parseVitality are static and can parse JSON obtained elsewhere; parseVitality also writes
 * GameRulesStore.gameRules as a side effect.
 */
package app.pelsaren;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompanionApiClient {
    /**
     * Fixed at construction with any trailing slash removed; requestGreeting posts to this value
     * unchanged, while fetchVitality appends its own path.
     */
    public final String baseUrl;
    public final HttpClient client;

    // Any variant other than 1 targets the greeting endpoint directly.
    public CompanionApiClient(@NonNull String baseUrl, int variant) {
        // The greeting branch neither trims the URL nor sets connect or read timeouts, using a
        // single 8 second call timeout that bounds the whole exchange.
        if (variant != 1) {
            this.baseUrl = StringUtils.removeTrailing(baseUrl, '/') + "/api/companion/greeting";
            final HttpClientBuilder builder = new HttpClientBuilder();
            builder.callTimeout(8L, TimeUnit.SECONDS);
            AppHelper.registerBuiltinTypes(builder);
            client = new HttpClient(builder);
            return;
        }
        this.baseUrl = StringUtils.removeTrailing(StringUtils.trim(baseUrl).toString(), '/');
        final HttpClientBuilder builder = new HttpClientBuilder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        AppHelper.registerBuiltinTypes(builder);
        client = new HttpClient(builder);
    }

    /**
     * Same URL handling as variant 1, with separate 8 second connect, 15 second read and 8 second
     * write timeouts.
     */
    public CompanionApiClient(@NonNull String baseUrl) {
        this.baseUrl = StringUtils.removeTrailing(StringUtils.trim(baseUrl).toString(), '/');
        final HttpClientBuilder builder = new HttpClientBuilder();
        builder.connectTimeout(8L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(8L, TimeUnit.SECONDS);
        AppHelper.registerBuiltinTypes(builder);
        client = new HttpClient(builder);
    }

    @Nullable
    public static AppUpdateInfo parseUpdate(@NonNull String rawResponse) {
        try {
            final JSONObject json = new JSONObject(rawResponse);
            final int versionCode = json.optInt("versionCode", 0);
            final String versionNameRaw = json.optString("versionName", "");
            String versionName = StringUtils.trim(versionNameRaw).toString();
            final String apkUrlRaw = json.optString("apkUrl", "");
            String apkUrl = StringUtils.trim(apkUrlRaw).toString();
            // A zero version code, a missing or blank name, or a missing or blank URL rejects the
            // whole payload with null rather than a partial object.
            if (versionCode <= 0 || StringUtils.isBlank(versionName) || StringUtils.isBlank(apkUrl)) {
                Log.w("AppUpdateClient", "invalid version payload");
                return null;
            }

            final JSONObject updatePolicy = json.optJSONObject("updatePolicy");
            // Only an updatePolicy object holding the key overrides the default of 2 days.
            int storeSideloadGraceDays = (updatePolicy != null && updatePolicy.has("storeSideloadGraceDays"))
                    ? updatePolicy.optInt("storeSideloadGraceDays", 2)
                    : 2;

            final String notesRaw = json.optString("releaseNotes", "");
            String releaseNotes = StringUtils.trim(notesRaw).toString();
            // Negative sizes become 0, so -10 turns into 0 and 2048 stays 2048.
            final long apkSizeBytes = kotlin.ranges.RangesKt.coerceAtLeast(json.optLong("apkSizeBytes", 0L), 0L);
            // The grace days are clamped to 0..30 here, so 45 becomes 30 and -3 becomes 0.
            return new AppUpdateInfo(versionCode, versionName, apkUrl, releaseNotes, apkSizeBytes, kotlin.ranges.RangesKt.coerceIn(storeSideloadGraceDays, 0, 30));
        } catch (Exception e) {
            Log.w("AppUpdateClient", ("parse error: " + e.getMessage()));
            return null;
        }
    }

    @NonNull
    public AccountSnapshot fetchVitality(@NonNull String accessToken) {
        try {
            // Unlike requestGreeting, this appends its own path to baseUrl.
            Request request = new RequestBuilder().url(baseUrl + "/api/vitality").get().header("Authorization", "Bearer ".concat(accessToken)).build();
            final HttpResponse response = client.newCall(request).execute();
            AccountSnapshot snapshot;
            try {
                final ResponseBody body = response.body;
                String rawResponse;
                // The body is read before the status check, so it is consumed even on a failed
                // response.
                rawResponse = body != null ? body.string() : null;
                rawResponse = rawResponse != null ? rawResponse : "";
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("fetch vitality failed: " + response.statusMessage);
                }
                // An empty or missing body becomes "", which makes the JSONObject constructor
                // throw.
                snapshot = parseVitality(new JSONObject(rawResponse));
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    Closeables.closeQuietly(response, t);
                }
            }
            Closeables.closeQuietly(response, null);
            return snapshot;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException or JSONException leave this method unchanged
            // even though none are declared.
            throw rethrow(thrown);
        }
    }

    @NonNull
    public static AccountSnapshot parseVitality(@NonNull JSONObject json) {
        final JSONObject rules = json.optJSONObject("rules");
        GameRules kotlin;
        // The shared rules store is replaced only when the rules object is present and parses to a
        // non-null value; otherwise the previous rules stay in place.
        if (rules != null && (kotlin = GameRulesStore.parseGameRules(rules)) != null) {
            GameRulesStore.gameRules = kotlin;
        }

        // Consumption figures come from the same "rules" object; each of the four can be null
        // independently when its value is missing, zero or negative.
        final JSONObject consumptionJson = json.optJSONObject("rules");
        Consumption consumption = null;
        if (consumptionJson != null) {
            final Integer charsPerVitalityPoint = positiveIntOrNull("chars_per_vitality_point", consumptionJson);
            final Integer textChatCharsPerVitalityPoint = positiveIntOrNull("text_chat_chars_per_vitality_point", consumptionJson);
            final Integer radioCharsPerVitalityPoint = positiveIntOrNull("radio_chars_per_vitality_point", consumptionJson);
            final Integer miniGameCost = positiveIntOrNull("mini_game_cost", consumptionJson);
            consumption = new Consumption(charsPerVitalityPoint, textChatCharsPerVitalityPoint, radioCharsPerVitalityPoint, miniGameCost);
        }

        final int balance = json.optInt("balance", 0);
        // The balance is read twice: 12.5 gives the int 12 and a display amount of 12.5, while an
        // infinite or NaN value yields a display amount of 0.0.
        final Double balance2 = json.optDouble("balance", 0.0);
        Double balance3 = balance2 == Double.POSITIVE_INFINITY || balance2 == Double.NEGATIVE_INFINITY || Double.isNaN(balance2)
                ? null
                : balance2;
        final double effectiveVitalityBalanceAmountForDisplay = balance3 != null ? balance3.doubleValue() : 0.0;
        final int maxBalance = json.optInt("max_balance", 0);
        final String accountType = json.optString("account_type", "registered");
        final int lifetimeUsed = json.optInt("lifetime_used", 0);
        final int dailyGrantApplied = json.optInt("daily_grant_applied", 0);
        final boolean checkedInToday = json.optBoolean("checked_in_today", false);
        final int firstScreenVisionBonusGranted = json.optInt("first_screen_vision_bonus_granted", 0);
        final boolean firstScreenVisionBonusClaimed = json.optBoolean("first_screen_vision_bonus_claimed", false);
        // The last argument is the bit mask of arguments left at their defaults.
        return new AccountSnapshot(balance, maxBalance, accountType, lifetimeUsed, dailyGrantApplied, checkedInToday, 0, firstScreenVisionBonusGranted, firstScreenVisionBonusClaimed, effectiveVitalityBalanceAmountForDisplay, consumption, 64);
    }

    @Nullable
    public static final Integer positiveIntOrNull(String key, JSONObject json) {
        // optInt yields 0 for a missing key, so a missing key, 0 or -5 all give null, and 3 gives
        // 3.
        final Integer value = json.optInt(key);
        return value.intValue() <= 0 ? null : value;
    }

    @NonNull
    public ApiResult requestGreeting(@NonNull String token, @NonNull String characterId, @Nullable String gameId, boolean first_meeting, @NonNull List<String> recentLines, @Nullable String presented_outfit_id) throws JSONException, java.io.IOException {
        // A null gameId selects the call welcome event; any gameId selects the game welcome and is
        // also sent as game_id.
        final JSONObject payload = new JSONObject().put("event", gameId == null ? "call_welcome" : "game_welcome")
                .put("character_id", characterId)
                .put("first_meeting", first_meeting)
                .put("recent_lines", new JSONArray((Collection) CollectionUtils3.limit(4, recentLines)));
        if (gameId != null) {
            payload.put("game_id", gameId);
        }

        // The outfit id is sent only for a call welcome with this exact character id, and is
        // dropped otherwise.
        if (gameId == null && "xiaonuan".equals(characterId) && presented_outfit_id != null) {
            payload.put("presented_outfit_id", presented_outfit_id);
        }

        TimestampUtil.putClientTime(payload);
        RequestBuilder2 requestBuilder = new RequestBuilder().url(baseUrl);
        requestBuilder.addHeader("Authorization", "Bearer ".concat(token));
        final String string = payload.toString();
        // The JSON payload is sent as the POST body with a UTF-8 JSON media type built through
        // AnalyticsTracker.
        requestBuilder = requestBuilder.method("POST", AnalyticsTracker.create(string, AnalyticsTracker.parse("application/json; charset=utf-8")));
        Request request = requestBuilder.build();
        final HttpResponse response = client.newCall(request).execute();
        ApiResult result;
        try {
            if (!response.isSuccessful()) {
                // A non-success status throws before the body is read, and the catch below closes
                // the response.
                throw new IllegalStateException(("Greeting request failed: " + response.statusMessage).toString());
            }

            final ResponseBody body = response.body;
            String rawResponse;
            rawResponse = body != null ? body.string() : null;
            final JSONObject responseObject = new JSONObject(rawResponse == null ? "" : rawResponse);
            final boolean enabled = responseObject.optBoolean("enabled");
            final String text = responseObject.optString("text");
            // Blank text, or the literal "null" that optString returns for a JSON null, becomes a
            // null text in the result.
            result = new ApiResult(enabled, StringUtils.isBlank(text) || "null".equals(text) ? null : text);
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                Closeables.closeQuietly(response, t);
            }
        }
        Closeables.closeQuietly(response, null);
        return result;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
