/*
 * Fetches a per-game perception policy over HTTP and turns its JSON into a PolicyConfig, with
 * numeric settings clamped to fixed ranges or validated. fetchPolicy tries client capability 3 and
 * then 2 and hands a successful body to parsePolicy. Any thrown error, an unparsable body, or a
 * non-success other than a 400 on capability 3 yields null. The HTTP client is built once per
 * instance with an 8 s connect timeout and a 12 s read timeout.
 */
package app.pelsaren;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import gm.ClientConfigurator;

public final class PerceptionPolicyClient {
    public final String baseUrl;
    public final HttpClient client;

    public PerceptionPolicyClient(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // Surrounding whitespace and trailing slashes are removed, so the path appended later
        // never gets a double slash; e.g. " host/ " becomes "host".
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(8L, timeUnit);
        builder.readTimeout(12L, timeUnit);
        ClientConfigurator.registerBuiltinTypes(builder);
        this.client = new HttpClient(builder);
    }

    public final FetchResult fetchPolicy(String gameId) {
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        String base = this.baseUrl;
        // A base that was empty, or only whitespace and slashes, returns null without sending any
        // request.
        if (StringUtils.isBlank(base)) {
            return null;
        }
        // Any failure while fetching yields no policy.
        try {
            // Newest client capability first; a 400 falls back to the next one.
            Iterator it = ResultKt.listOf(new Integer[]{3, 2}).iterator();
            // The loop only continues after a 400 on capability 3, so at most two requests are
            // sent.
            while (it.hasNext()) {
                int capability = ((Number) it.next()).intValue();
                // The game id is URL-encoded as UTF-8 so that spaces or & in it cannot break the
                // query string.
                String encodedGameId = URLEncoder.encode(gameId, "UTF-8");
                HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
                requestBuilder.url(base + "/api/game/perception-policy?game_id=" + encodedGameId + "&client_capability=" + capability);
                requestBuilder.addDefaultHeaders();
                Request request = requestBuilder.build();
                // Runs the request synchronously. The response is closed on every path below,
                // including when reading the body throws.
                HttpResponse response = this.client.newCall(request).execute();
                boolean successful;
                FetchResult fetchResult = null;
                int code = 0;
                try {
                    HttpResponse httpResponse = response;
                    successful = httpResponse.isSuccessful();
                    if (successful) {
                        ResponseBody body = httpResponse.body;
                        String payload = body != null ? body.string() : null;
                        // A missing body becomes empty text, which parsePolicy rejects because it
                        // is not a JSON object.
                        if (payload == null) {
                            payload = "";
                        }
                        PolicyConfig parsed = parsePolicy(payload);
                        fetchResult = parsed != null ? new FetchResult(parsed, payload) : null;
                    } else {
                        code = httpResponse.code;
                    }
                } catch (Throwable error) {
                    // Closes the response with the error attached, then rethrows it to the outer
                    // catch, which turns it into a null result.
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        Closeables.close(response, error);
                        throw rethrown;
                    }
                }
                // A successful response ends the loop even when parsing failed, returning null
                // rather than trying capability 2.
                if (successful) {
                    Closeables.close(response, null);
                    return fetchResult;
                }
                // Only a 400 on capability 3 moves on to capability 2; e.g. a 404 on 3 or a 400 on
                // 2 returns null at once.
                if (code == 400 && capability != 2) {
                    Closeables.close(response, null);
                } else {
                    Closeables.close(response, null);
                    return null;
                }
            }
            return null;
        } catch (Throwable failure) {
            return null;
        }
    }

    /**
     * Returns null for any of these inputs: text that is not a JSON object, a schema_version other
     * than 1, a blank game_id or policy_version, or a missing capture, gate, probe or speech
     * section. An out-of-range first focus region, or an l3_schedule that fails to parse or
     * validate, also gives null.
     */
    public static PolicyConfig parsePolicy(String json) {
        Object parseResult;
        try {
            parseResult = new JSONObject(json);
        } catch (Throwable e) {
            parseResult = ResultKt.createFailure(e);
        }
        JSONObject parsed = (JSONObject) (parseResult instanceof ResultFailure ? null : parseResult);
        if (parsed == null) {
            return null;
        }
        JSONObject root = parsed;
        // A missing schema_version reads as 0 and is rejected like any other version.
        if (root.optInt("schema_version") != 1) {
            return null;
        }
        String gameId = IdGenerator.readString(root, "game_id", "optString(...)");
        String policyVersion = IdGenerator.readString(root, "policy_version", "optString(...)");
        if (StringUtils.isBlank(gameId) || StringUtils.isBlank(policyVersion)) {
            return null;
        }
        JSONObject capture = root.optJSONObject("capture");
        if (capture == null) {
            return null;
        }
        JSONObject captureSection = capture;
        JSONObject gate = root.optJSONObject("gate");
        if (gate == null) {
            return null;
        }
        JSONObject gateSection = gate;
        JSONObject probe = root.optJSONObject("probe");
        if (probe == null) {
            return null;
        }
        JSONObject probeSection = probe;
        JSONObject speech = root.optJSONObject("speech");
        if (speech == null) {
            return null;
        }
        JSONObject speechSection = speech;
        JSONArray focusRegions = capture.optJSONArray("focus_regions");
        // Only the first focus region is read. A missing array, an empty array or a non-object
        // entry falls back to the default region at 0.25, 0.25 with size 0.5 by 0.5.
        JSONObject first = focusRegions != null ? focusRegions.optJSONObject(0) : null;
        float fx = first != null ? (float) first.optDouble("x", 0.25d) : 0.25f;
        float fy = first != null ? (float) first.optDouble("y", 0.25d) : 0.25f;
        float fw = first != null ? (float) first.optDouble("w", 0.5d) : 0.5f;
        float fh = first != null ? (float) first.optDouble("h", 0.5d) : 0.5f;
        // The region must lie inside the unit square and have a positive size; e.g. x 0.6 with w
        // 0.5 ends at 1.1, which rejects the whole policy.
        if (0.0f <= fx && fx <= 1.0f && 0.0f <= fy && fy <= 1.0f && fw > 0.0f && fh > 0.0f && fx + fw <= 1.0f && fy + fh <= 1.0f) {
            // Defaults to one hour and is clamped to the range 1 s to one day; e.g. 0 becomes 1
            // and 100000 becomes 86400.
            long expiresInSec = Intrinsics.coerceIn(root.optLong("expires_in_sec", 3600L), 1L, 86400L);
            JSONObject l3Schedule = root.optJSONObject("l3_schedule");
            PollSchedulePolicy schedule2 = null;
            // When l3_schedule is present, every field is required and the schedule must pass
            // isValid. Any missing field, wrong type or invalid value rejects the whole policy
            // instead of falling back to the default schedule.
            if (l3Schedule != null) {
                Object scheduleResult;
                try {
                    String mode = l3Schedule.getString("mode");
                    Intrinsics.checkNotNullExpressionValue(mode, "getString(...)");
                    String family = l3Schedule.getString("family");
                    Intrinsics.checkNotNullExpressionValue(family, "getString(...)");
                    long pollMs = l3Schedule.getLong("poll_ms");
                    long idlePollMs = l3Schedule.getLong("idle_poll_ms");
                    long playingMs = l3Schedule.getLong("playing_ms");
                    long combatMs = l3Schedule.getLong("combat_ms");
                    long dangerMs = l3Schedule.getLong("danger_ms");
                    long lobbyMs = l3Schedule.getLong("lobby_ms");
                    long transitionMs = l3Schedule.getLong("transition_ms");
                    long maxStillMs = l3Schedule.getLong("max_still_ms");
                    float changeThreshold = (float) l3Schedule.getDouble("change_threshold");
                    boolean localChange = l3Schedule.getBoolean("local_change");
                    long earlyCooldownMs = l3Schedule.getLong("early_cooldown_ms");
                    int earlyPerMinute = l3Schedule.getInt("early_per_minute");
                    float x = (float) l3Schedule.getJSONObject("focus").getDouble("x");
                    float y = (float) l3Schedule.getJSONObject("focus").getDouble("y");
                    float w = (float) l3Schedule.getJSONObject("focus").getDouble("w");
                    float h = (float) l3Schedule.getJSONObject("focus").getDouble("h");
                    PollSchedulePolicy pollSchedulePolicy = new PollSchedulePolicy(mode, family, pollMs, idlePollMs, playingMs, combatMs, dangerMs, lobbyMs, transitionMs, maxStillMs, changeThreshold, localChange, earlyCooldownMs, earlyPerMinute, x, y, w, h);
                    if (!pollSchedulePolicy.isValid()) {
                        String message = "Failed requirement.".toString();
                        throw new IllegalArgumentException(message);
                    }
                    scheduleResult = pollSchedulePolicy;
                } catch (Throwable e2) {
                    scheduleResult = ResultKt.createFailure(e2);
                }
                PollSchedulePolicy parsedSchedule = (PollSchedulePolicy) (scheduleResult instanceof ResultFailure ? null : scheduleResult);
                if (parsedSchedule == null) {
                    return null;
                }
                schedule2 = parsedSchedule;
            } else {
                schedule2 = new PollSchedulePolicy();
            }
            PollSchedulePolicy schedule = schedule2;
            String visionKind = root.optString("vision_kind", "generic");
            Intrinsics.checkNotNullExpressionValue(visionKind, "optString(...)");
            String rawSubtype = root.optString("vision_subtype");
            Intrinsics.checkNotNull(rawSubtype);
            // A blank subtype is stored as null, so the config holds either null or non-blank
            // text.
            if (StringUtils.isBlank(rawSubtype)) {
                rawSubtype = null;
            }
            String visionSubtype = rawSubtype;
            String sessionKind = root.optString("session_kind", "session_based");
            Intrinsics.checkNotNullExpressionValue(sessionKind, "optString(...)");
            // Turns the relative lifetime into an absolute wall-clock deadline at parse time; e.g.
            // the default 3600 s adds 3600000 ms to the current time.
            long expiresAtMs = System.currentTimeMillis() + (expiresInSec * 1000);
            // Each setting from here on takes a default when absent and is forced into its range;
            // e.g. a poll_interval_ms of 500 becomes 2000 and a max_dimension of 2000 becomes
            // 1600.
            long pollIntervalMs = Intrinsics.coerceAtLeast(captureSection.optLong("poll_interval_ms", 8000L), 2000L);
            int maxDimension = Intrinsics.coerceIn(captureSection.optInt("max_dimension", 960), 640, 1600);
            int jpegQuality = Intrinsics.coerceIn(captureSection.optInt("jpeg_quality", 85), 60, 100);
            float stableFrameThreshold = Intrinsics.coerceIn((float) gateSection.optDouble("stable_frame_threshold", 0.02d), 0.004f, 0.2f);
            float sceneChangeThreshold = Intrinsics.coerceIn((float) gateSection.optDouble("scene_change_threshold", 0.08d), 0.01f, 0.8f);
            long periodicProbeIntervalMs = Intrinsics.coerceAtLeast(gateSection.optLong("periodic_probe_interval_ms", 90000L), 20000L);
            int probeMaxPerSession = Intrinsics.coerceIn(probeSection.optInt("max_per_session", 5), 1, 30);
            long speechMinIntervalMs = Intrinsics.coerceAtLeast(speechSection.optLong("min_interval_ms", 30000L), 10000L);
            int speechMaxPerSession = Intrinsics.coerceIn(speechSection.optInt("max_per_session", 5), 1, 20);
            // Falls back to "center" both when there is no first region and when that region has
            // no id.
            String regionId = first != null ? first.optString("id", "center") : null;
            String focusId = regionId == null ? "center" : regionId;
            // The region is stored by its corners, so width and height become right and bottom
            // edges; e.g. x 0.25 with w 0.5 spans 0.25 to 0.75.
            NormalizedVisionRegion normalizedVisionRegion = new NormalizedVisionRegion(focusId, fx, fy, fx + fw, fy + fh);
            // The l3 capture settings are clamped inline: frame count to 2–4, frame interval to
            // 200–1000 ms, thumbnail size to 240–720 and thumbnail quality to 55–85.
            return new PolicyConfig(policyVersion, gameId, visionKind, visionSubtype, sessionKind, expiresAtMs, pollIntervalMs, maxDimension, jpegQuality, stableFrameThreshold, sceneChangeThreshold, periodicProbeIntervalMs, probeMaxPerSession, speechMinIntervalMs, speechMaxPerSession, normalizedVisionRegion, Intrinsics.coerceIn(captureSection.optInt("l3_multiframe_count", 4), 2, 4), Intrinsics.coerceIn(captureSection.optLong("l3_multiframe_interval_ms", 600L), 200L, 1000L), Intrinsics.coerceIn(captureSection.optInt("l3_thumbnail_max_dimension", 480), 240, 720), Intrinsics.coerceIn(captureSection.optInt("l3_thumbnail_jpeg_quality", 70), 55, 85), schedule);
        }
        return null;
    }
}
