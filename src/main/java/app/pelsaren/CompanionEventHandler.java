/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 applies a JSON status event to the
 * overlay service's proactive gate and pacing controller; any other kind passes payload and flag
 * to PlaybackEngine.requestState. For kind 0, a stopped event that matches the service's current
 * turn or run id only updates the gate and clears the pending utterance. Every other kind-0 event
 * goes to the pacing controller and is handled by its status: started, stopped, listen_again, line
 * or bridge. invoke calls handle and returns the unit placeholder.
 */
package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import org.json.JSONObject;

public final class CompanionEventHandler extends BaseLambda implements Finishable {
    /**
     * Chooses the branch in handle: 0 for a service status event, any other value for a playback
     * state request.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * For kind 0, true allows a started event to be deferred when its turn id equals the service's
     * active session id; for other kinds it is passed on to requestState.
     */
    public final boolean flag;

    public CompanionEventHandler(int kind, Object target, Object payload, boolean flag) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public final void handle() {
        switch (this.kind) {
            case 0:
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) this.target;
                JSONObject jSONObject = (JSONObject) this.payload;
                boolean deferStart = this.flag;
                int serviceFlag = CompanionOverlayService.DEFAULT_FLAG;
                companionOverlayService.getClass();
                // optString gives an empty string for a missing key, so the length checks below
                // stop an absent id from matching an unset current id.
                String uid = jSONObject.optString("turn_id");
                String uid2 = jSONObject.optString("run_id");
                boolean matchesCurrent = false;
                if ((uid.length() > 0 && StdFunctions.areEqual(uid, companionOverlayService.currentSpeech)) || (uid2.length() > 0 && StdFunctions.areEqual(uid2, companionOverlayService.activeStreamId))) {
                    matchesCurrent = true;
                }
                // A stop for the current turn or run reschedules the proactive gate.
                if (matchesCurrent && StdFunctions.areEqual(jSONObject.optString("status"), "stopped")) {
                    String reason = jSONObject.optString("reason");
                    int nextInSec = jSONObject.optInt("next_in_sec", -1);
                    boolean done = jSONObject.optBoolean("done");
                    long now = SystemClock.elapsedRealtime();
                    // With an explicit next_in_sec, a done flag or a done reason, the gate is set
                    // from the event; with none of these it only reschedules, and only if a
                    // request is still in flight.
                    if (jSONObject.has("next_in_sec") || jSONObject.has("done") || StdFunctions.areEqual(jSONObject.optString("reason"), "done")) {
                        boolean isDone = done || StdFunctions.areEqual(jSONObject.optString("reason"), "done");
                        ProactiveGate proactiveGate = companionOverlayService.proactiveGate;
                        // Defaults to 20 seconds when absent. For example, with bounds 10 and 60,
                        // next_in_sec 90 is clamped to 60 and the gate opens 60000 ms after now.
                        int delaySec = jSONObject.optInt("next_in_sec", 20);
                        synchronized (proactiveGate) {
                            // Clearing inFlight and writing nextAllowedAt under the gate's lock
                            // stops other threads from seeing half of the update.
                            proactiveGate.inFlight = false;
                            if (isDone) {
                                proactiveGate.finished = true;
                                // Long.MAX_VALUE means elapsed time can never reach the gate again
                                // once the event reports done.
                                proactiveGate.nextAllowedAt = Long.MAX_VALUE;
                            } else {
                                // The product is taken in long arithmetic (1000L), so large
                                // clamped values cannot overflow int.
                                proactiveGate.nextAllowedAt = (StdFunctions.coerceIn(delaySec, proactiveGate.minIntervalSec, proactiveGate.maxIntervalSec) * 1000L) + now;
                            }
                        }
                    } else {
                        ProactiveGate proactiveGate2 = companionOverlayService.proactiveGate;
                        synchronized (proactiveGate2) {
                            if (proactiveGate2.inFlight) {
                                proactiveGate2.reschedule(now);
                            }
                        }
                    }
                    // A stop for the current turn ends here and never reaches the pacing
                    // controller.
                    companionOverlayService.clearPendingUtterance(uid);
                    return;
                }
                // When there is no pacing controller, all other events are dropped.
                PlaybackController2 playbackController2 = companionOverlayService.pacingController();
                if (playbackController2 != null) {
                    String uid3 = jSONObject.optString("run_id");
                    String uid4 = jSONObject.optString("turn_id");
                    String status = jSONObject.optString("status");
                    if (status != null) {
                        switch (status) {
                            case "started":
                                // Without deferral, or when the turn is not the active session,
                                // the run starts at once with false as its third argument.
                                if (!deferStart || !StdFunctions.areEqual(companionOverlayService.activeSessionId, uid4)) {
                                    playbackController2.startRun(uid3, uid4, false);
                                    break;
                                } else {
                                    VoiceFrameSourceImpl callback2 = companionOverlayService.frameSource;
                                    // Records the run id and turn id together with the service's
                                    // active turn start time.
                                    PendingRun pendingRun = new PendingRun(uid3, uid4, companionOverlayService.activeTurnStartMs);
                                    // While someone is speaking the run start is deferred.
                                    if (companionOverlayService.currentSpeaker != null) {
                                        // Parking the run in the frame source and nulling the
                                        // local skips the immediate start below. Otherwise any run
                                        // parked earlier is dropped, and this one starts now with
                                        // true.
                                        callback2.pending = pendingRun;
                                        pendingRun = null;
                                    } else {
                                        callback2.pending = null;
                                    }
                                    if (pendingRun != null) {
                                        playbackController2.startRun(pendingRun.runId, pendingRun.turnId, true);
                                    }
                                }
                                break;
                            case "stopped":
                                // Only a stop for the controller's own run dispatches
                                // STOP_REQUESTED; stops for other runs are ignored.
                                if (StdFunctions.areEqual(uid3, playbackController2.runId)) {
                                    PlaybackController2.dispatch(playbackController2, PlaybackEvent.STOP_REQUESTED, 0L, 0L, null, 0L, false, 62);
                                    break;
                                }
                                break;
                            case "listen_again":
                                // With the mic live and no active playback, the run is treated as
                                // rejected speech; otherwise only its id is kept as activeCallId.
                                if (!companionOverlayService.micMuted && companionOverlayService.activePlayback == null) {
                                    playbackController2.onSpeechRejected(uid3);
                                    break;
                                } else {
                                    companionOverlayService.activeCallId = uid3;
                                    break;
                                }
                            case "line":
                            case "bridge":
                                String stringField = jSONObject.optString("next_action");
                                // A missing or unrecognised next_action maps to null, and the turn
                                // is failed.
                                NextAction nextAction = StdFunctions.areEqual(stringField, "next") ? NextAction.NEXT : StdFunctions.areEqual(stringField, "rest") ? NextAction.REST : StdFunctions.areEqual(stringField, "new_segment") ? NextAction.NEW_SEGMENT : null;
                                if (nextAction != null) {
                                    String stringField2 = jSONObject.optString("segment_id");
                                    int lineIndex = jSONObject.optInt("line_index", -1);
                                    int lineCount = jSONObject.optInt("line_count", -1);
                                    boolean isBridge = StdFunctions.areEqual(jSONObject.optString("status"), "bridge");
                                    Position position = new Position(lineIndex, lineCount, stringField2, isBridge);
                                    long listenMs = jSONObject.optLong("listen_ms", -1L);
                                    // Events for another run, or for a turn the controller does
                                    // not report as active, are dropped without failing anything.
                                    if (StdFunctions.areEqual(uid3, playbackController2.runId) && playbackController2.isTurnActive(uid4)) {
                                        // A line needs 0 <= line_index < line_count, while a
                                        // bridge needs line_index -1. line_count must be 4 to 6,
                                        // segment_id non-blank, and listen_ms 0 to 60000, at least
                                        // 800 unless the action is REST. NEXT is refused on the
                                        // last line and NEW_SEGMENT is allowed only there, so a
                                        // bridge with NEW_SEGMENT never passes. Example: index 5,
                                        // count 6, NEW_SEGMENT, 1200 ms passes; the same values
                                        // with NEXT fail.
                                        if ((!isBridge ? lineIndex >= 0 && lineIndex < lineCount : lineIndex == -1) && 4 <= lineCount && lineCount < 7 && !StringFunctions.isBlank(stringField2) && 0 <= listenMs && listenMs < 60001 && ((nextAction == NextAction.REST || listenMs >= 800) && ((nextAction != NextAction.NEXT || lineIndex + 1 != lineCount) && (nextAction != NextAction.NEW_SEGMENT || lineIndex + 1 == lineCount)))) {
                                            playbackController2.currentSegment = position;
                                            playbackController2.waitTimeoutMs = listenMs;
                                            // The last argument is true while lines remain after
                                            // this one. The return skips the onTurnFailed call
                                            // below.
                                            PlaybackController2.dispatch(playbackController2, PlaybackEvent.PLAYBACK_DRAINED, playbackController2.turnSequence, 0L, nextAction, listenMs, lineIndex + 1 < lineCount, 4);
                                            return;
                                        }
                                        // Any failed check above fails the turn.
                                        playbackController2.onTurnFailed(uid4);
                                    }
                                } else {
                                    playbackController2.onTurnFailed(uid4);
                                    break;
                                }
                                break;
                        }
                    }
                }
                return;
            default:
                ((PlaybackEngine) this.target).requestState((String) this.payload, this.flag);
                return;
        }
    }

    @Override
    public final Object invoke() {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        switch (this.kind) {
            case 0:
                handle();
                return placeholder2;
            default:
                handle();
                return placeholder2;
        }
    }
}
