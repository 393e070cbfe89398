/*
 * Sends a character id to the companion call-accept endpoint and turns the JSON reply into a
 * CallAcceptResult. The constructor fixes three things that every acceptCall reuses: a normalized
 * base URL, a UTF-8 JSON media type and an HTTP client with an 8-second connect timeout and
 * 12-second read and write timeouts. Each call builds a bearer-authenticated POST and executes it
 * synchronously. A non-2xx reply becomes a CallAcceptException carrying the server's message, or a
 * fixed fallback text. The response is closed on both the success path and the failure path.
 */
package app.pelsaren;

import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallAcceptClient {


    @NotNull
    public final HttpClient httpClient;
    @NotNull
    public final String baseUrl;
    @NotNull
    public final MediaType jsonMediaType;

    public CallAcceptClient(@NotNull String baseUrl) {
        super();

        Checks.checkParam(baseUrl, "baseUrl");
        // The base URL is trimmed and then its trailing slashes are stripped, so appending the
        // endpoint path never gives a double slash. For example, " base// " becomes "base".
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
        // reading the pattern loads MediaType before parsing
        Pattern typePattern = MediaType.TYPE_PATTERN;

        String body = "application/json; charset=utf-8";

        this.jsonMediaType = AnalyticsTracker.parseMediaType(body);

        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit timeout = TimeUnit.SECONDS;
        long timeoutSec = 8L;
        builder.connectTimeout(timeoutSec, timeout);
        // One variable is reused for the timeouts: connect gets 8 seconds, while read and write
        // both get 12 seconds.
        timeoutSec = 12L;
        builder.readTimeout(timeoutSec, timeout);
        builder.writeTimeout(timeoutSec, timeout);

        AppHelper.registerBuiltinTypes(builder);

        this.httpClient = new HttpClient(builder);
    }

    @NotNull
    public final CallAcceptResult acceptCall(@NotNull String token, @NotNull String characterId) throws CallAcceptException, JSONException, java.io.IOException {
        Checks.checkParam(token, "accessToken");
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.url(new StringBuilder().append(this.baseUrl).append("/api/companion/call-accept").toString());
        // The body is a one-field JSON object such as {"character_id":"abc"}, sent with the JSON
        // media type.
        RequestBody requestBody = AnalyticsTracker.createBody(new JSONObject().put("character_id", characterId).toString(), jsonMediaType);
        requestBuilder.method("POST", requestBody);
        requestBuilder.header("Authorization", new StringBuilder().append("Bearer ").append(token).toString());


        Request request = requestBuilder.build();

        // execute blocks until the reply arrives. If it throws an IOException, no response exists
        // yet, so the exception propagates with nothing to close.
        HttpResponse response = httpClient.newCall(request).execute();

        CallAcceptResult result;
        try {
            ResponseBody body = response.body;
            // A missing body is treated like an empty string. On the success path, that empty text
            // makes the JSONObject constructor throw a JSONException.
            String responseText = body != null ? body.string() : null;

            if (responseText == null) {
                responseText = "";
            }
            if (!response.isSuccessful()) {
                Object errorMsg;
                Object fallbackMessage = "接听门禁失败";
                // A nested "error" object's message takes precedence. Otherwise the top-level
                // "message" is used, defaulting to the fallback text.
                try {
                    JSONObject root = new JSONObject(responseText);
                    JSONObject errorObj = root.optJSONObject("error");
                    if (errorObj != null) {
                        errorMsg = errorObj.optString("message");
                        if (errorMsg == null) {
                            errorMsg = root.optString("message", "接听门禁失败");
                        }
                    } else {
                        errorMsg = root.optString("message", "接听门禁失败");
                    }
                } catch (Throwable parseError) {
                    errorMsg = ResultKt.createFailure(parseError);
                }
                // Parse failures are wrapped as a Failure2 and replaced here by the fallback. For
                // example, {"error":{"message":"busy"}} gives "busy", while a non-JSON body such
                // as "oops" gives the fallback text.
                String errorText = (String) (!(errorMsg instanceof Failure2) ? errorMsg : fallbackMessage);
                throw new CallAcceptException(errorText, 4);
            } else {
                JSONObject root = new JSONObject(responseText);
                // Missing fields default to accept false, a cooldown of 0, an affection score of 0
                // and guarded false.
                boolean accept = root.optBoolean("accept", false);

                String rawReason = root.optString("reason");
                Checks.checkNotNull(rawReason);
                // optString returns an empty string for a missing key, so a missing or blank
                // reason ends up null.
                String reason = !StringUtils.isBlank((CharSequence) rawReason) ? rawReason : null;

                String rawMessage = root.optString("message");
                Checks.checkNotNull(rawMessage);
                String message = !StringUtils.isBlank((CharSequence) rawMessage) ? rawMessage : null;

                int cooldownSec = root.optInt("cooldown_remaining_sec", 0);
                int affection = root.optInt("affection_score", 0);
                boolean guarded = root.optBoolean("guarded", false);
                result = new CallAcceptResult(accept, reason, message, cooldownSec, affection, guarded);
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                Closeables.closeSafely(response, throwable);
            }
        }
        // The success path closes the response with no pending exception before returning.
        Closeables.closeSafely(response, null);
        return result;

    }

}
