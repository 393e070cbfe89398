/*
 * Calls a score and check-in HTTP service with a bearer token and turns its JSON replies into
 * ScoreState and CheckInState values. The constructor normalises the base URL and builds one
 * HttpClient with fixed timeouts, which every request shares. Each request method builds a
 * request, executes it synchronously, reads the whole body, and closes the response on both
 * success and failure.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import gm.ClientConfigurator;

public final class AffectionApi {

    public final String baseUrl;
    public final MediaType jsonMediaType;
    public final HttpClient httpClient;

    public AffectionApi(String baseUrl) {
        KotlinChecks.checkParameterNotNull(baseUrl, "baseUrl");
        // Whitespace and trailing '/' are stripped so that paths can be appended with a leading
        // slash. For example, "svc/ " becomes "svc", and check-in then goes to "svc/api/check-in".
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
        this.jsonMediaType = AnalyticsTracker.parseMediaType("application/json; charset=utf-8");
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit t = TimeUnit.SECONDS;
        // Connecting may take up to 10 seconds, and reads and writes up to 20 seconds each, unless
        // checkIn sets a timeout for the whole call.
        builder.connectTimeout(10L, t);
        builder.readTimeout(20L, t);
        builder.writeTimeout(20L, t);
        ClientConfigurator.registerBuiltinTypes(builder);
        this.httpClient = new HttpClient(builder);
    }

    /**
     * Every field is optional. A reply of {} gives score 0, max score 100, stage 1, the default
     * stage name, daily cap 8, nothing gained today and check-in not claimed.
     */
    public static ScoreState parseStatus(JSONObject root) {
        int score = root.optInt("score", 0);
        int maxScore = root.optInt("max_score", 100);
        int stageId = root.optInt("stage_id", 1);
        String stageName = root.optString("stage_name", "初见");
        KotlinChecks.checkValueNotNull(stageName, "optString(...)");
        int dailyCap = root.optInt("daily_cap", 8);
        int dailyGained = root.optInt("daily_gained_today", 0);
        boolean claimed = root.optBoolean("daily_check_in_claimed", false);
        return new ScoreState(score, maxScore, stageId, stageName, dailyCap, dailyGained, claimed);
    }

    /**
     * Returns the body's "message" string, or fallback when the body is not JSON or the key is
     * absent. Parse errors are caught and never leave this method.
     */
    public static String parseErrorMessage(String body, String fallback) {
        Object M;
        try {
            JSONObject obj = new JSONObject(body);
            M = obj.optString("message", fallback);
        } catch (Throwable th) {
            M = ResultKt.createFailure(th);
        }
        if (M instanceof Failure2) {
            M = fallback;
        }
        return (String) M;
    }

    public final CheckInState checkIn(Long timeoutMs, String accessToken, boolean usePost) throws java.io.IOException, ApiException2, org.json.JSONException {
        try {
            KotlinChecks.checkParameterNotNull(accessToken, "accessToken");
            RequestBuilder2 requestBuilder = new RequestBuilder2();
            requestBuilder.url(this.baseUrl + "/api/check-in");
            requestBuilder.addHeader("Authorization", "Bearer ".concat(accessToken));
            // Without usePost no method is set, so the builder's default applies; with usePost, an
            // empty JSON object is sent as a POST body.
            if (usePost) {
                requestBuilder.method("POST", AnalyticsTracker.createRequestBody("{}", this.jsonMediaType));
            }
            Call call = this.httpClient.newCall(requestBuilder.build());
            // A non-null timeoutMs bounds the whole call in milliseconds, on top of the client's
            // per-phase timeouts.
            if (timeoutMs != null) {
                long timeout = timeoutMs.longValue();
                TimeUnit u = TimeUnit.MILLISECONDS;
                call.real.timeout().timeout(timeout, u);
            }
            HttpResponse response = call.execute();
            try {
                // Any non-success status raises the fixed service-unavailable message; the
                // server's own message is not read here.
                if (!response.isSuccessful()) {
                    throw new ApiException3("签到服务暂不可用", 0);
                }
                ResponseBody responseBody = response.body;
                String bodyStr = responseBody != null ? responseBody.string() : null;
                // An absent body becomes "", which JSONObject rejects with a JSONException.
                // "claimed", "resets_in_ms" and "day" are required and also throw when missing,
                // while the other fields default to 0 or false.
                JSONObject root = new JSONObject(bodyStr != null ? bodyStr : "");
                boolean claimed = root.getBoolean("claimed");
                long resetInMs = root.getLong("resets_in_ms");
                double vitalityGain = root.optDouble("vitality_gain", 0.0);
                int affectionGain = root.optInt("affection_gain");
                boolean vitalityFull = root.optBoolean("vitality_full");
                int beanGain = root.optInt("bean_gain");
                String day = root.getString("day");
                KotlinChecks.checkValueNotNull(day, "getString(...)");
                boolean autoPrompt = root.optBoolean("auto_prompt");
                JSONObject calObj = root.optJSONObject("calendar");
                CalendarState calendar = null;
                if (calObj != null) {
                    int cycleDay = calObj.getInt("cycle_day");
                    int cycleLength = calObj.getInt("cycle_length");
                    int dailyVitality = calObj.getInt("daily_vitality");
                    // Builds one reward entry per cycle day, from day 1 to cycle_length; a cycle
                    // length below 1 gives an empty list.
                    IntProgression intProgression = new IntRange(1, calObj.getInt("cycle_length"), 1);
                    ArrayList beanRewards = new ArrayList<>(IterableUtils.sizeOrDefault(intProgression));
                    IntProgressionIterator it = intProgression.iterator();
                    while (it.hasNext) {
                        int cycleIndex = it.nextInt();
                        JSONArray rewards = calObj.optJSONArray("bean_rewards");
                        int beans;
                        if (rewards != null) {
                            // Day n reads array index n-1, and optInt yields 0 past the array's
                            // end, so a short array is padded with zeros.
                            beans = rewards.optInt(cycleIndex - 1);
                        } else {
                            // Without a reward list only the last day of the cycle grants beans
                            beans = cycleIndex == calObj.getInt("cycle_length") ? calObj.getInt("final_day_beans") : 0;
                        }
                        // For example, with cycle_length 7, no bean_rewards and final_day_beans 5,
                        // the list is [0,0,0,0,0,0,5].
                        beanRewards.add(Integer.valueOf(beans));
                    }
                    calendar = new CalendarState(cycleDay, cycleLength, dailyVitality, beanRewards);
                }
                CheckInState checkInState = new CheckInState(claimed, resetInMs, vitalityGain, affectionGain, vitalityFull, beanGain, day, autoPrompt, calendar);
                Closeables.closeFinally(response, null);
                return checkInState;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Closeables.closeFinally(response, th);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever escaped, checked or not, unchanged, so callers see the original
            // IOException, JSONException or API exception.
            throw rethrowUnchecked(thrown);
        }
    }

    public final ScoreState importLegacyScore(int legacyScore, String accessToken) throws ApiException3, JSONException, java.io.IOException {
        // Sends {"legacy_score": n} in a POST and expects a reply in the shape that parseStatus
        // reads.
        JSONObject root = new JSONObject().put("legacy_score", legacyScore);
        String str = root.toString();
        KotlinChecks.checkValueNotNull(str, "toString(...)");
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.url(this.baseUrl + "/api/affection/import-legacy");
        requestBuilder.method("POST", AnalyticsTracker.createRequestBody(str, this.jsonMediaType));
        requestBuilder.addHeader("Authorization", "Bearer ".concat(accessToken));
        HttpResponse response = this.httpClient.newCall(requestBuilder.build()).execute();
        try {
            // The body is read before the status check so that an error reply can supply its own
            // message through parseErrorMessage.
            String bodyStr = null;
            ResponseBody responseBody = response.body;
            if (responseBody != null) {
                bodyStr = responseBody.string();
            }
            if (bodyStr == null) {
                bodyStr = "";
            }
            if (!response.isSuccessful()) {
                throw new ApiException3(parseErrorMessage(bodyStr, "好感迁移失败"));
            }
            JSONObject jSONObject = new JSONObject(bodyStr);
            ScoreState scoreStateParseStatus = parseStatus(jSONObject);
            Closeables.closeFinally(response, null);
            return scoreStateParseStatus;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeFinally(response, th);
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
