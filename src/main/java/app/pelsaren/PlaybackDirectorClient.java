/*
 * Sends a JSON snapshot of a ConsumptionRecord to a director endpoint and acknowledges its
 * decisions. fetchNextDirective posts to /api/frame-ocean/director/next and turns the reply into a
 * ContextResult; evaluate only delegates to it. sendAck posts a status for one decision to
 * /api/frame-ocean/director/ack; ackStarted is a shorthand for it. Both read baseUrl, and a bearer
 * token from tokenSource, on every call. Both return early when yi2.Q0 holds for either value or
 * the token is null.
 */
package app.pelsaren;

import android.util.Log;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaybackDirectorClient {
    /**
     * Media type attached to the JSON body of both POST requests.
     */
    public static final ae1 jsonMediaType;
    public final String baseUrl;
    public final cn1 client;
    public final cn1 streamClient;
    public final xq0 tokenSource;

    static {
        // Reading the field makes sure ae1 is initialized first.
        Pattern pattern = ae1.e;
        jsonMediaType = AnalyticsTracker.toMediaType("application/json; charset=utf-8");
    }

    /**
     * Builds two clients from separate builders with the same settings, except the value passed to
     * g: 8 seconds for client, 30 seconds for streamClient. Each builder also goes through
     * AppHelper.registerBuiltinTypes before its client is created.
     */
    public PlaybackDirectorClient(String str, TokenSource tokenSource) {
        d10.o(str, "baseUrl");
        this.tokenSource = tokenSource;
        // Every endpoint URL is this value with a path starting with '/' appended by concat.
        this.baseUrl = yi2.p1(yi2.o1(str).toString(), '/');
        bn1 httpClientBuilder = new bn1();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilder.e(5L, timeUnit);
        httpClientBuilder.g(8L, timeUnit);
        httpClientBuilder.h(5L, timeUnit);
        AppHelper.registerBuiltinTypes(httpClientBuilder);
        this.client = new cn1(httpClientBuilder);
        bn1 httpClientBuilder2 = new bn1();
        httpClientBuilder2.e(5L, timeUnit);
        httpClientBuilder2.g(30L, timeUnit);
        httpClientBuilder2.h(5L, timeUnit);
        AppHelper.registerBuiltinTypes(httpClientBuilder2);
        this.streamClient = new cn1(httpClientBuilder2);
    }

    /**
     * elapsed is passed as null, so this ack never carries elapsed_ms.
     */
    public static void ackStarted(PlaybackDirectorClient playbackDirectorClient, String sessionId, String decisionId, String stateId, String requestedStateId) {
        playbackDirectorClient.sendAck(null, sessionId, decisionId, stateId, "started", requestedStateId);
    }

    /**
     * Returns null, without any request, when baseUrl or the token fails the checks below. Also
     * returns null on a non-success response or any captured failure; otherwise returns the parsed
     * ContextResult. Because the token is fetched on every call, a new token takes effect on the
     * next request.
     */
    public static ContextResult fetchNextDirective(PlaybackDirectorClient playbackDirectorClient, String sessionId, ConsumptionRecord consumptionRecord) {
        try {
            d10.o(sessionId, "sessionId");
            String str = playbackDirectorClient.baseUrl;
            if (yi2.Q0(str)) {
                return null;
            }
            String token = (String) playbackDirectorClient.tokenSource.b();
            if (token != null) {
                // A token for which yi2.Q0 holds is treated the same as a missing one.
                if (!(!yi2.Q0(token))) {
                    token = null;
                }
                if (token == null) {
                    return null;
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("schema_version", 1);
                jSONObject.put("session_id", sessionId);
                jSONObject.put("companion_id", "xiaonuan");
                JSONObject jSONObject2 = new JSONObject();
                // The pending game event picks the default interaction and later becomes the
                // nested game_event object.
                PendingCall pendingCall = consumptionRecord.gameEvent;
                String str2 = consumptionRecord.interaction;
                // An explicit interaction wins; otherwise "game_event" when a game event is
                // present, else "idle".
                if (str2 == null) {
                    str2 = pendingCall != null ? "game_event" : "idle";
                }
                jSONObject2.put("interaction", str2);
                jSONObject2.put("presence", "overlay_visible");
                jSONObject2.put("speaking", consumptionRecord.speaking);
                jSONObject2.put("dragging", consumptionRecord.dragging);
                jSONObject2.put("expanded", consumptionRecord.expanded);
                jSONObject2.put("last_played", new JSONArray((Collection) consumptionRecord.lastPlayed));
                jSONObject2.put("installed_states", new JSONArray((Collection) fv.Z1(consumptionRecord.installedStates)));
                jSONObject2.put("player_version", 4);
                // Each optional field below is written only when its source is non-null, so the
                // key is absent rather than JSON null.
                Number number = consumptionRecord.graphVersion;
                if (number != null) {
                    jSONObject2.put("graph_version", number.intValue());
                }
                String str3 = consumptionRecord.activeState;
                if (str3 != null) {
                    jSONObject2.put("active_state", str3);
                }
                String str4 = consumptionRecord.network;
                if (str4 != null) {
                    jSONObject2.put("network", str4);
                }
                Number number2 = consumptionRecord.idleMs;
                if (number2 != null) {
                    // Each millisecond counter, like the per-state map values below, is passed
                    // through d10.s with 0L before it is written.
                    jSONObject2.put("idle_ms", d10.s(number2.longValue(), 0L));
                }
                Number number3 = consumptionRecord.msSinceSpeechEnd;
                if (number3 != null) {
                    jSONObject2.put("ms_since_speech_end", d10.s(number3.longValue(), 0L));
                }
                Number number4 = consumptionRecord.onlineMs;
                if (number4 != null) {
                    jSONObject2.put("online_ms", d10.s(number4.longValue(), 0L));
                }
                Map map = consumptionRecord.msSinceConsumeByState;
                // Empty maps are left out entirely instead of being sent as {}. Keys are cast to
                // String and values to Number, so any other entry type throws ClassCastException
                // out of this method.
                if (!map.isEmpty()) {
                    JSONObject jSONObject3 = new JSONObject();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        jSONObject3.put((String) entry.getKey(), d10.s(((Number) entry.getValue()).longValue(), 0L));
                    }
                    jSONObject2.put("ms_since_consume_by_state", jSONObject3);
                }
                Map map2 = consumptionRecord.msSinceCharmByState;
                if (!map2.isEmpty()) {
                    JSONObject jSONObject4 = new JSONObject();
                    for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
                        jSONObject4.put((String) entry2.getKey(), d10.s(((Number) entry2.getValue()).longValue(), 0L));
                    }
                    jSONObject2.put("ms_since_charm_by_state", jSONObject4);
                }
                Number number5 = consumptionRecord.affectionScore;
                if (number5 != null) {
                    // affection_score goes through d10.w with bounds 0 and 100, and local_hour
                    // with bounds 0 and 23.
                    jSONObject2.put("affection_score", d10.w(number5.intValue(), 0, 100));
                }
                Number number6 = consumptionRecord.localHour;
                if (number6 != null) {
                    jSONObject2.put("local_hour", d10.w(number6.intValue(), 0, 23));
                }
                String str5 = consumptionRecord.gamePhase;
                // Text fields for which yi2.Q0 holds are dropped, exactly like null ones.
                if (str5 != null && yi2.Q0(str5)) {
                    str5 = null;
                }
                if (str5 != null) {
                    jSONObject2.put("game_phase", str5);
                }
                String str6 = consumptionRecord.dialogueMood;
                if (str6 != null && yi2.Q0(str6)) {
                    str6 = null;
                }
                if (str6 != null) {
                    jSONObject2.put("dialogue_mood", str6);
                }
                String str7 = consumptionRecord.motionAct;
                if (str7 != null && yi2.Q0(str7)) {
                    str7 = null;
                }
                if (str7 != null) {
                    jSONObject2.put("motion_act", str7);
                }
                // moment is always written into game_event; source only when non-null.
                if (pendingCall != null) {
                    JSONObject jSONObject5 = new JSONObject();
                    jSONObject5.put("moment", pendingCall.moment);
                    String str8 = pendingCall.source;
                    if (str8 != null) {
                        jSONObject5.put("source", str8);
                    }
                    jSONObject2.put("game_event", jSONObject5);
                }
                jSONObject.put("client_context", jSONObject2);
                t42 requestBuilder = new t42();
                // Same header set as sendAck; a change to one list must be mirrored in the other.
                requestBuilder.g(str.concat("/api/frame-ocean/director/next"));
                requestBuilder.a("Authorization", "Bearer ".concat(token));
                requestBuilder.e("X-Xiaonuan-Platform", "android");
                requestBuilder.e("X-Xiaonuan-Check-In", "manual-v1");
                requestBuilder.e("X-Xiaonuan-App-Version", "1.4.9");
                requestBuilder.e("X-Xiaonuan-Version-Code", "67");
                requestBuilder.a("Content-Type", "application/json");
                String jSONObject6 = jSONObject.toString();
                d10.n(jSONObject6, "toString(...)");
                oa request = IdGenerator.n(jSONObject6, jsonMediaType, requestBuilder, "POST");
                Object result = null;
                try {
                    n62 response = playbackDirectorClient.client.b(request).f();
                    boolean successful;
                    try {
                        p62 responseBody = response.g;
                        // A missing body is read as an empty string, so neither logging nor
                        // parsing sees null.
                        String bodyText = responseBody != null ? responseBody.p() : null;
                        if (bodyText == null) {
                            bodyText = "";
                        }
                        // l() on the response decides success. On failure the status code and
                        // zi2.r1(200, body) are logged, and null is returned after wa2.q.
                        successful = response.l();
                        if (successful) {
                            result = AnalyticsTracker.parseNextDirective(bodyText);
                        } else {
                            Log.w("PlaybackDirector", "next failed code=" + response.d + " body=" + zi2.r1(200, bodyText));
                        }
                    } catch (Throwable th) {
                        // A throwable while reading or parsing goes to wa2.q with the response,
                        // then on to the outer catch, which turns it into a failure value.
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            wa2.q(response, th);
                            throw th2;
                        }
                    }
                    // On the normal path wa2.q gets the response with null before the success
                    // check can return.
                    wa2.q(response, null);
                    if (!successful) {
                        return null;
                    }
                } catch (Throwable th3) {
                    // Any throwable from the call, the body read or the parse becomes a value via
                    // s21.B, so the HTTP part never throws out of this method.
                    result = s21.B(th3);
                }
                // t62.a yields the captured throwable, if any, for logging. A result of type s62
                // then maps to null; anything else is the parsed ContextResult.
                Throwable error = t62.a(result);
                if (error != null) {
                    Log.w("PlaybackDirector", "next error", error);
                }
                if (result instanceof s62) {
                    return null;
                }
                return (ContextResult) result;
            }
            return null;
        } catch (Throwable thrown) {
            // Errors while building the JSON body reach the caller here unwrapped, because only
            // the HTTP part is caught above.
            throw rethrow(thrown);
        }
    }

    /** The director's next decision for this session's consumption record (null when none). */
    public static ContextResult evaluate(PlaybackDirectorClient client, String sessionId, ConsumptionRecord record) {
        return fetchNextDirective(client, sessionId, record);
    }

    /**
     * Posts an acknowledgement with status str4 for one decision. l becomes elapsed_ms and str5
     * becomes requested_state_id, each only when present.
     */
    public final void sendAck(Long l, String str, String str2, String str3, String str4, String str5) {
        try {
            d10.o(str, "sessionId");
            d10.o(str2, "decisionId");
            d10.o(str3, "stateId");
            String str6 = this.baseUrl;
            // Same early exits as fetchNextDirective: no request when yi2.Q0 holds for baseUrl or
            // the token, or when the token is null.
            if (yi2.Q0(str6)) {
                return;
            }
            String token = (String) this.tokenSource.b();
            if (token != null) {
                String updatedToken = !yi2.Q0(token) ? token : null;
                if (updatedToken == null) {
                    return;
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("schema_version", 1);
                jSONObject.put("session_id", str);
                jSONObject.put("decision_id", str2);
                jSONObject.put("state_id", str3);
                if (str5 != null) {
                    // requested_state_id is omitted when yi2.Q0 holds for it or d10.e holds for it
                    // against stateId.
                    String str7 = (yi2.Q0(str5) || d10.e(str5, str3)) ? null : str5;
                    if (str7 != null) {
                        jSONObject.put("requested_state_id", str7);
                    }
                }
                jSONObject.put("status", str4);
                if (l != null) {
                    jSONObject.put("elapsed_ms", l.longValue());
                }
                t42 requestBuilder = new t42();
                requestBuilder.g(str6.concat("/api/frame-ocean/director/ack"));
                requestBuilder.a("Authorization", "Bearer ".concat(updatedToken));
                requestBuilder.e("X-Xiaonuan-Platform", "android");
                requestBuilder.e("X-Xiaonuan-Check-In", "manual-v1");
                requestBuilder.e("X-Xiaonuan-App-Version", "1.4.9");
                requestBuilder.e("X-Xiaonuan-Version-Code", "67");
                requestBuilder.a("Content-Type", "application/json");
                String jSONObject2 = jSONObject.toString();
                d10.n(jSONObject2, "toString(...)");
                oa request = IdGenerator.n(jSONObject2, jsonMediaType, requestBuilder, "POST");
                // The request goes to e with a new AnalyticsTracker instead of being read here, so
                // sendAck returns without reading any response.
                this.client.b(request).e(new AnalyticsTracker());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
