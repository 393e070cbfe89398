/*
 * Client for the radio API: one call fetches the home data, and another posts a reaction and gets
 * back the next segment. Every instance shares one static HttpClient and puts a normalized base
 * URL in front of each path. Both calls send a bearer token and read the whole body as text. They
 * turn a failed status into RadioJson.httpError, parse successful bodies and close the response on
 * every path.
 */
package app.pelsaren;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class RadioApiClient {

    /**
     * Content type attached to the segment POST body.
     */
    public static final MediaType JSON_MEDIA_TYPE;

    public static final HttpClient HTTP_CLIENT;

    public static final RegexPattern SHA256_HEX_PATTERN;

    public final HttpClient client;

    public final String baseUrl;

    static {
        Pattern typePattern = MediaType.TYPE_PATTERN;
        JSON_MEDIA_TYPE = AnalyticsTracker.toMediaType("application/json; charset=utf-8");
        // Built once per process with 10-second connect and write timeouts and a 40-second read
        // timeout, then passed to gm.ClientConfigurator before HTTP_CLIENT is created from it.
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        builder.readTimeout(40L, unit);
        builder.writeTimeout(10L, unit);
        gm.ClientConfigurator.configure(builder);
        HTTP_CLIENT = new HttpClient(builder);
        // Matches exactly 64 lowercase hex characters, the text form of a SHA-256 digest;
        // uppercase digits fail.
        SHA256_HEX_PATTERN = new RegexPattern("^[0-9a-f]{64}$");
    }

    public RadioApiClient(String baseUrl) {
        NullChecks.checkNotNullParameter(baseUrl, "baseUrl");
        HttpClient httpClient = HTTP_CLIENT;
        NullChecks.checkNotNullParameter(httpClient, "client");
        this.client = httpClient;
        // Trims whitespace and then a trailing '/', so paths that start with a slash are never
        // doubled: " host/ " becomes "host".
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
    }

    public final RadioHome fetchHome(String token) throws CompanionException, JSONException, java.io.IOException {
        NullChecks.checkNotNullParameter(token, "token");
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.url(this.baseUrl + "/api/radio/home");
        httpRequestBuilder.get();
        httpRequestBuilder.addHeader("Authorization", "Bearer ".concat(token));
        // Tells caches along the way not to store the response.
        httpRequestBuilder.addHeader("Cache-Control", "no-store");
        Request request = httpRequestBuilder.build();
        // Unlike in submitReaction, an I/O failure here propagates unchanged instead of becoming a
        // CompanionException.
        Response response = this.client.newCall(request).execute();
        RadioHome radioHome;
        try {
            ResponseBody responseBody = response.body;
            String bodyText = null;
            if (responseBody != null) {
                bodyText = responseBody.string();
            }
            // A missing body counts as empty text, so the error path still gets a string, and an
            // empty success body makes the JSONObject constructor throw JSONException.
            if (bodyText == null) {
                bodyText = "";
            }
            if (!response.isSuccessful()) {
                throw RadioJson.httpError(response.code, bodyText);
            }
            radioHome = RadioJson.parseRadioHome(new JSONObject(bodyText));
        } catch (Throwable th) {
            // The response is closed on the failure path too, with the pending throwable handed
            // along, and the throwable is then rethrown.
            Closeables.closeFinally(response, th);
            throw th;
        }
        Closeables.closeFinally(response, null);
        return radioHome;
    }

    public final Segment submitReaction(String token, String episodeId, RadioSlot slot, PlanMode reaction, boolean freeOnly, String afterSegmentId) throws CompanionException, JSONException, java.io.IOException {
        NullChecks.checkNotNullParameter(token, "token");
        NullChecks.checkNotNullParameter(episodeId, "episodeId");
        NullChecks.checkNotNullParameter(slot, "slot");
        NullChecks.checkNotNullParameter(reaction, "reaction");
        // The slot supplies group_index and segment_index. The device's zone id and its local time
        // go along too, as ISO-8601 with offset and nanoseconds dropped to whole seconds.
        JSONObject requestJson = new JSONObject().put("episode_id", episodeId).put("group_index", slot.group).put("segment_index", slot.index).put("reaction", reaction.value).put("client_timezone", ZoneId.systemDefault().getId()).put("client_local_time", OffsetDateTime.now().withNano(0).toString());
        // Optional fields are sent only when meaningful: free_only only when true and
        // after_segment_id only when non-null.
        if (freeOnly) {
            requestJson.put("free_only", true);
        }
        if (afterSegmentId != null) {
            requestJson.put("after_segment_id", afterSegmentId);
        }
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.url(this.baseUrl + "/api/radio/segment");
        String requestText = requestJson.toString();
        NullChecks.checkNotNullExpressionValue(requestText, "toString(...)");
        httpRequestBuilder.method("POST", AnalyticsTracker.createRequestBody(requestText, JSON_MEDIA_TYPE));
        httpRequestBuilder.addHeader("Authorization", "Bearer ".concat(token));
        Request request = httpRequestBuilder.build();
        Response response;
        try {
            response = this.client.newCall(request).execute();
        } catch (Exception e) {
            // execute() does not declare IOException, so I/O failures are picked out here
            if (e instanceof IOException) {
                // The message is just the exception's simple class name, such as
                // SocketTimeoutException.
                throw new CompanionException(ErrorKind2.NETWORK, e.getClass().getSimpleName());
            }
            throw e;
        }
        Segment segment;
        try {
            ResponseBody responseBody = response.body;
            String bodyText = responseBody != null ? responseBody.string() : null;
            if (bodyText == null) {
                bodyText = "";
            }
            if (!response.isSuccessful()) {
                throw RadioJson.httpError(response.code, bodyText);
            }
            segment = RadioJson.parseSegment(new JSONObject(bodyText));
        } catch (Throwable th) {
            Closeables.closeFinally(response, th);
            throw th;
        }
        Closeables.closeFinally(response, null);
        return segment;
    }

    /** The next segment for a reaction (submitReaction), under its callers' name. */
    public final Segment fetch(String token, String episodeId, RadioSlot slot, PlanMode reaction, boolean freeOnly, String afterSegmentId) throws CompanionException, JSONException, java.io.IOException {
        return submitReaction(token, episodeId, slot, reaction, freeOnly, afterSegmentId);
    }
}
