/*
 * Coroutine body that sends one captured game frame, with speech, probe and game-state context, to
 * the companion backend as a streaming request and returns the resulting MomentResponse. The
 * constructor and create carry all fourteen captured values, and invoke builds a fresh copy
 * through create and runs invokeSuspend, which reads shared state from the GameMomentProbe.
 * client.proactiveMode decides which of two JSON request shapes is built and which stream path it
 * is posted to, and in both cases a ChatVoiceSource over the same probe is the listener. A blank
 * access token or base URL returns a failure result without any network call.
 */
package app.pelsaren;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ObserveStreamJob extends SuspendLambda implements Function2 {
    public final FrameCandidate candidate;
    public final GameMomentProbe frameState;
    public final GameProfile2 game;
    public final String imageBase64;
    public final MinimapFrames minimap;
    public final CompanionMode l3Mode;
    public final ConfirmedGameState previousState;
    public final ProbeIntent probeIntent;
    public final String frameHash;
    public final String requestId;
    public final String sessionId;
    public final float segmentProgress;
    /**
     * It is subtracted from SystemClock.elapsedRealtime, so it must come from that clock and not
     * from wall time.
     */
    public final long startedAtMs;
    public final EventStreamClient client;

    public ObserveStreamJob(GameMomentProbe frameState, long startedAtMs, EventStreamClient client, GameProfile2 game, String sessionId, String imageBase64, float segmentProgress, String requestId, String frameHash, ConfirmedGameState previousState, FrameCandidate candidate, ProbeIntent probeIntent, MinimapFrames minimap, CompanionMode l3Mode, Continuation continuation) {
        super(2, continuation);
        this.frameState = frameState;
        this.startedAtMs = startedAtMs;
        this.client = client;
        this.game = game;
        this.sessionId = sessionId;
        this.imageBase64 = imageBase64;
        this.segmentProgress = segmentProgress;
        this.requestId = requestId;
        this.frameHash = frameHash;
        this.previousState = previousState;
        this.candidate = candidate;
        this.probeIntent = probeIntent;
        this.minimap = minimap;
        this.l3Mode = l3Mode;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own instance holding the same captured values and the new completion.
        return new ObserveStreamJob(this.frameState, this.startedAtMs, this.client, this.game, this.sessionId, this.imageBase64, this.segmentProgress, this.requestId, this.frameHash, this.previousState, this.candidate, this.probeIntent, this.minimap, this.l3Mode, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ObserveStreamJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            GameMomentProbe probe = this.frameState;
            ProbeBudget probeBudget = probe.probeBudget;
            SpeechBudget speechBudget = probe.speechBudget;
            CompanionPreference proactiveLevel = probe.currentLevel();
            // Frame age is clamped to 0..60000 ms: a frame started 75000 ms ago reports 60000, and
            // a start time ahead of now reports 0. It is sent only with an L3 mode, in the
            // proactive request.
            long frameAgeMs = Intrinsics.coerceIn(SystemClock.elapsedRealtime() - this.startedAtMs, 0L, 60000L);
            // The policy only contributes its version, and only the moment request sends that
            // version.
            PolicyConfig policy = this.frameState.activePolicy;
            String policyVersion;
            if (policy != null) {
                // A policy only applies to the game it was issued for
                if (!Intrinsics.areEqual(policy.gameId, this.game.id)) {
                    policy = null;
                }
                policyVersion = policy != null ? policy.version : null;
            } else {
                policyVersion = null;
            }
            List recentLines = CollectionUtils3.snapshot(this.frameState.recentProactiveLines);
            ProbeRecord lastProbe = this.frameState.lastProbe;
            // The listener wraps the same GameMomentProbe that the context values are read from.
            ChatVoiceSource listener = new ChatVoiceSource(this.frameState);
            EventStreamClient client = this.client;
            MomentResponse streamResult;
            // Both the access token and the base URL must be non-blank; otherwise no request is
            // built and a failure result is returned.
            if (!StringUtils.isBlank(client.accessToken) && !StringUtils.isBlank(client.baseUrl)) {
                String characterId = client.characterId;
                String gameName = this.game.name;
                String gameId = this.game.id;
                String levelValue = proactiveLevel.value;
                GateCandidate gate = this.candidate.gate;
                String intentName = this.probeIntent.name();
                // Proactive mode posts to the observe path with true as the last argument, and the
                // other mode posts a schema_version 2 request to the moment path with false.
                if (client.proactiveMode) {
                    JSONObject request = new JSONObject();
                    request.put("mode", "proactive");
                    request.put("request_id", this.requestId);
                    request.put("frame_hash", this.frameHash);
                    request.put("game_id", gameId);
                    request.put("game_name", gameName);
                    request.put("session_id", this.sessionId);
                    request.put("character_id", characterId);
                    request.put("image_base64", this.imageBase64);
                    // The minimap block is added only when minimap frames were captured.
                    if (this.minimap != null) {
                        JSONObject minimapJson = new JSONObject();
                        minimapJson.put("before_base64", this.minimap.beforeBase64);
                        minimapJson.put("current_base64", this.minimap.currentBase64);
                        minimapJson.put("window_ms", this.minimap.windowMs);
                        request.put("l3_minimap", minimapJson);
                    }
                    JSONObject contextJson = new JSONObject();
                    contextJson.put("proactive_spoken", speechBudget.spokenCount);
                    long now = System.currentTimeMillis();
                    Number msSinceLast;
                    // The time since the last proactive line is 0 while one is being spoken.
                    // Otherwise it is measured from the last proactive time if that is positive,
                    // else from the window start, and it is left out when neither exists. Both
                    // spans are clamped to 0..86400000 ms, so a gap of 100000000 ms is sent as
                    // 86400000.
                    if (speechBudget.speakingNow) {
                        msSinceLast = 0L;
                    } else {
                        Long lastAt = speechBudget.lastProactiveAtMs;
                        if (lastAt.longValue() <= 0L) {
                            lastAt = null;
                        }
                        if (lastAt != null) {
                            msSinceLast = Intrinsics.coerceIn(now - lastAt.longValue(), 0L, 86400000L);
                        } else {
                            Long windowStart = speechBudget.windowStartMs;
                            if (windowStart == null) {
                                msSinceLast = null;
                            } else {
                                msSinceLast = Intrinsics.coerceIn(now - windowStart.longValue(), 0L, 86400000L);
                            }
                        }
                    }
                    if (msSinceLast != null) {
                        contextJson.put("ms_since_last_proactive", msSinceLast.longValue());
                    }
                    contextJson.put("segment_progress", this.segmentProgress);
                    contextJson.put("endgame_mode", false);
                    contextJson.put("proactive_level", levelValue);
                    // The L3 mode and frame age travel together, and only when a mode is set.
                    if (this.l3Mode != null) {
                        contextJson.put("l3_game_mode", this.l3Mode.value);
                        contextJson.put("l3_frame_age_ms", frameAgeMs);
                    }
                    contextJson.put("probe_intent", intentName);
                    // The gate constant name is lowercased with the root locale, so the value does
                    // not depend on the device language.
                    contextJson.put("gate_candidate", gate.name().toLowerCase(java.util.Locale.ROOT));
                    contextJson.put("candidate_confidence", this.candidate.confidence);
                    if (!((Collection) recentLines).isEmpty()) {
                        contextJson.put("recent_proactive_lines", new JSONArray((Collection) CollectionUtils3.limit(4, recentLines)));
                    }
                    if (this.previousState != null) {
                        JSONObject previousJson = new JSONObject();
                        previousJson.put("state", this.previousState.state.value);
                        previousJson.put("event", this.previousState.event.value);
                        previousJson.put("confidence", this.previousState.confidence);
                        // The age is clamped at zero, so a confirmation time ahead of the wall
                        // clock never gives a negative age; the probe age below is clamped the
                        // same way.
                        previousJson.put("age_ms", Intrinsics.coerceAtLeast(System.currentTimeMillis() - this.previousState.confirmedAtMs, 0L));
                        previousJson.put("revision", this.previousState.revision);
                        contextJson.put("previous_confirmed_state", previousJson);
                    }
                    if (lastProbe != null) {
                        JSONObject probeJson = new JSONObject();
                        probeJson.put("state", lastProbe.state.value);
                        probeJson.put("moment", lastProbe.moment.value);
                        probeJson.put("age_ms", Intrinsics.coerceAtLeast(System.currentTimeMillis() - lastProbe.timestampMs, 0L));
                        probeJson.put("silent", lastProbe.silent);
                        probeJson.put("spoken", lastProbe.spoken);
                        // A blank reason is dropped, and a non-blank one is passed through
                        // StringKt.truncate with 64.
                        String reason = lastProbe.reason;
                        if (reason != null) {
                            if (StringUtils.isBlank(reason)) {
                                reason = null;
                            }
                            if (reason != null) {
                                probeJson.put("reason", StringKt.truncate(64, reason));
                            }
                        }
                        Number nextInSec = lastProbe.nextInSec;
                        if (nextInSec != null) {
                            probeJson.put("next_in_sec", nextInSec.intValue());
                        }
                        ProbeIntent lastIntent = lastProbe.intent;
                        if (lastIntent != null) {
                            probeJson.put("probe_intent", lastIntent.name());
                        }
                        // Each fact is passed through StringKt.truncate with 48, and the list is
                        // sent only when it is non-empty.
                        List facts = lastProbe.facts;
                        if (!((Collection) facts).isEmpty()) {
                            ArrayList truncatedFacts = new ArrayList<>(CollectionUtils.sizeOf((Iterable<?>) facts));
                            for (String fact : (Iterable<String>) facts) {
                                truncatedFacts.add(StringKt.truncate(48, fact));
                            }
                            probeJson.put("facts", new JSONArray(truncatedFacts));
                        }
                        contextJson.put("previous_probe", probeJson);
                    }
                    request.put("context", contextJson);
                    streamResult = client.postStream("/api/game/observe/stream", request, listener, true);
                } else {
                    List keySceneHints = this.game.momentProfile.keySceneHints;
                    JSONObject request = new JSONObject();
                    // This request sends fixed zeros for key hits and key slots and counts every
                    // spoken line as a flex slot. It also sends the probe count and match
                    // alignment, which the proactive request leaves out.
                    request.put("schema_version", 2);
                    request.put("request_id", this.requestId);
                    request.put("frame_hash", this.frameHash);
                    request.put("game_id", gameId);
                    request.put("game_name", gameName);
                    request.put("session_id", this.sessionId);
                    request.put("character_id", characterId);
                    request.put("image_base64", this.imageBase64);
                    JSONObject contextJson = new JSONObject();
                    contextJson.put("proactive_spoken", speechBudget.spokenCount);
                    contextJson.put("key_hits", 0);
                    contextJson.put("key_slots_used", 0);
                    contextJson.put("flex_slots_used", speechBudget.spokenCount);
                    contextJson.put("segment_progress", this.segmentProgress);
                    contextJson.put("vlm_probes", probeBudget.probeCount);
                    contextJson.put("match_aligned", probeBudget.isMatchAligned());
                    long now = System.currentTimeMillis();
                    long lastProactiveAt = speechBudget.lastProactiveAtMs;
                    // Unlike the proactive branch, this gap is not clamped, and it is 0 when no
                    // positive proactive time is recorded.
                    contextJson.put("ms_since_last_proactive", lastProactiveAt > 0L ? now - lastProactiveAt : 0L);
                    contextJson.put("endgame_mode", false);
                    contextJson.put("proactive_level", levelValue);
                    contextJson.put("probe_intent", intentName);
                    // The policy version is sent only in this request, and only when the policy
                    // matched this game and its version is not blank.
                    if (policyVersion != null) {
                        if (StringUtils.isBlank(policyVersion)) {
                            policyVersion = null;
                        }
                        if (policyVersion != null) {
                            contextJson.put("policy_version", policyVersion);
                        }
                    }
                    if (!((Collection) recentLines).isEmpty()) {
                        contextJson.put("recent_proactive_lines", new JSONArray((Collection) CollectionUtils3.limit(4, recentLines)));
                    }
                    contextJson.put("gate_candidate", gate.name().toLowerCase(java.util.Locale.ROOT));
                    contextJson.put("candidate_confidence", this.candidate.confidence);
                    // The candidate's computer-vision features are sent as a nested object only in
                    // this request.
                    JSONObject cvJson = new JSONObject();
                    CvFeatures cvFeatures = this.candidate.cvFeatures;
                    cvJson.put("global_motion", cvFeatures.globalMotion);
                    cvJson.put("block_max_diff", cvFeatures.blockMaxDiff);
                    cvJson.put("red_change", cvFeatures.redChange);
                    cvJson.put("edge_change", cvFeatures.edgeChange);
                    cvJson.put("region_contrast", cvFeatures.regionContrast);
                    cvJson.put("scene_cut", cvFeatures.sceneCut);
                    contextJson.put("cv_features", cvJson);
                    if (this.previousState != null) {
                        JSONObject previousJson = new JSONObject();
                        previousJson.put("state", this.previousState.state.value);
                        previousJson.put("event", this.previousState.event.value);
                        previousJson.put("confidence", this.previousState.confidence);
                        previousJson.put("age_ms", Intrinsics.coerceAtLeast(System.currentTimeMillis() - this.previousState.confirmedAtMs, 0L));
                        previousJson.put("revision", this.previousState.revision);
                        contextJson.put("previous_confirmed_state", previousJson);
                    }
                    Collection hints = (Collection) keySceneHints;
                    // Key scene hints from the game's moment profile are sent only when the list
                    // is non-empty.
                    if (!hints.isEmpty()) {
                        contextJson.put("key_scene_hints", new JSONArray(hints));
                    }
                    request.put("context", contextJson);
                    streamResult = client.postStream("/api/game/moment/stream", request, listener, false);
                }
            } else {
                streamResult = StreamResultKt.failure("no client");
            }
            return streamResult;
        } catch (Throwable thrown) {
            // Every failure, including a JSONException from put, reaches the coroutine's caller as
            // the same throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
