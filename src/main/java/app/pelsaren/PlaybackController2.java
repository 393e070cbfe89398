/*
 * Keeps one chatter playback cycle in step with the overlay service. Events go through dispatch to
 * controller.controller.apply, and applyUpdate applies each Transition2 that comes back: it adopts
 * the generation, timer token and state, then carries out the command bits on host.service.
 * Problems met while applying commands are fed back as FAILED events, so applyUpdate can re-enter
 * itself through dispatch. beginTurn opens a run and then a unit, and the other methods turn
 * outcomes into events, guarded by turnId or runId.
 */
package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import org.json.JSONObject;

public final class PlaybackController2 {
    public final ChatterRef controller;
    /**
     * Once an accepted transition reports hasTopic, applyUpdate keeps this true; beginTurn passes
     * it to beginRun.
     */
    public boolean hasPendingStop;
    /**
     * Segment that command 32 reports. beginTurn and reset clear it, and while it is null, command
     * 32 yields a FAILED event.
     */
    public Position currentSegment;
    public final AudioFocusController2 host;
    /**
     * Timer token of the last accepted transition, captured together with runSequence whenever a
     * turn timeout is armed.
     */
    public long lastUnitTime;
    /**
     * beginTurn ignores requests while this is false; reset clears it before sending DISCONNECTED.
     */
    public volatile boolean running;
    /**
     * Generation of the last accepted transition. Every dispatch sends it, and beginTurn asks
     * beginRun for this value plus one.
     */
    public long runSequence;
    public String runId;
    /**
     * Starts as PAUSED and afterwards changes only when applyUpdate accepts a transition.
     */
    public volatile ProfileTemplate playbackState;
    /**
     * Raised by one for each unit that beginTurn starts; turnSequence copies it and serves as the
     * unit id for turn-scoped events.
     */
    public long unitSequence;
    public long turnSequence;
    public String turnId;
    /**
     * Delay for timeouts armed by command 16 alone; command 2048 uses a fixed 3000 ms instead.
     */
    public long waitTimeoutMs;

    public PlaybackController2(ChatterRef chatterRef, AudioFocusController2 audioFocusController2) {
        this.controller = chatterRef;
        this.host = audioFocusController2;
        this.playbackState = ProfileTemplate.PAUSED;
    }

    /**
     * Each mask bit swaps one argument for its default: 2 zeroes unitId, 4 zeroes arg, 8 sets
     * action to NEXT, 16 zeroes extraArg and 32 forces flag to true. Mask 60 (4+8+16+32) therefore
     * keeps only unitId, and mask 62 also zeroes it. The event carries runSequence and the
     * elapsed-realtime clock, and applyUpdate applies the result with willStartUnit false.
     */
    public static void dispatch(PlaybackController2 pc, PlaybackEvent event, long unitId, long arg, NextAction action, long extraArg, boolean flag, int defaultMask) {
        pc.applyUpdate(pc.controller.controller.apply(event, pc.runSequence, (defaultMask & 2) != 0 ? 0L : unitId, (defaultMask & 4) != 0 ? 0L : arg, (defaultMask & 8) != 0 ? NextAction.NEXT : action, (defaultMask & 16) != 0 ? 0L : extraArg, (defaultMask & 32) != 0 ? true : flag, SystemClock.elapsedRealtime()), false);
    }

    /**
     * beginTurn passes true for its start step, which skips the closing check of commands 64, 128,
     * 256 and 512. The steps run in a fixed order, and any step that returns early also skips
     * onStateChanged for this transition.
     */
    public final void applyUpdate(Transition2 updateAction, boolean willStartUnit) {
        try {
            // Null, rejected or stale transitions leave every field and the service as they were.
            if (updateAction == null) {
                return;
            }
            if (!updateAction.accepted || updateAction.stale) {
                return;
            }
            runSequence = updateAction.generation;
            lastUnitTime = updateAction.timerToken;
            playbackState = updateAction.state;
            hasPendingStop = hasPendingStop || updateAction.hasTopic;
            // Command 8 cancels any pending turn timeout and forgets it.
            if (updateAction.hasCommand(8)) {
                CompanionOverlayService service = host.service;
                Runnable pendingTimeout = service.turnTimeout;
                if (pendingTimeout != null) {
                    service.handler.removeCallbacks(pendingTimeout);
                }
                service.turnTimeout = null;
            }
            // Command 1 stops the capture tick and the capture session and marks capture off.
            if (updateAction.hasCommand(1)) {
                CompanionOverlayService service = host.service;
                service.handler.removeCallbacks(service.captureTick);
                CaptureSession captureSession = service.captureSession;
                if (captureSession != null) {
                    captureSession.stop("capture-stopped");
                }
                service.capturing = false;
            }
            // Command 4 stops chatter audio. It also tears down the voice turn, but only when
            // service.playbackController() is on service.activeTurnId, and the epoch is raised
            // before the session turn is cancelled.
            if (updateAction.hasCommand(4)) {
                StreamPlayback streamPlayback = host.service.streamPlayback;
                if (streamPlayback == null) {
                    d10.v0("streamPlayback");
                    throw null;
                }
                streamPlayback.stop(PlaybackKind.CHATTER, "chatter-stop");
                CompanionOverlayService service = host.service;
                service.activeChatter = null;
                String activeTurnId = service.activeTurnId;
                if (activeTurnId != null) {
                    PlaybackController2 serviceController = service.playbackController();
                    if (d10.e(serviceController != null ? Boolean.valueOf(d10.e(serviceController.turnId, activeTurnId)) : null, Boolean.TRUE)) {
                        host.service.voiceTurnEpoch += 1L;
                        VoiceSessionClient callSession = host.service.voiceSession;
                        if (callSession != null) {
                            callSession.cancelTurn();
                        }
                        StreamPlayback voicePlayback = host.service.streamPlayback;
                        if (voicePlayback == null) {
                            d10.v0("streamPlayback");
                            throw null;
                        }
                        voicePlayback.stop(PlaybackKind.VOICE_TURN, "chatter-stop");
                        host.service.setActiveReply(null);
                        host.service.setVoiceTurnActive(false);
                        host.service.refreshOverlay();
                        host.service.endVoiceTurn("chatter-stop");
                    }
                }
                host.service.onChatterStopped("chatter-stop");
            }
            if (updateAction.hasCommand(4096)) {
                VoiceSessionClient callSession = host.service.voiceSession;
                if (callSession != null) {
                    callSession.resume();
                }
            }
            // Command 32 reports the current segment to the server. A missing segment, a session
            // that isn't ready or a failed send becomes a FAILED event for turnSequence instead,
            // and this call returns.
            if (updateAction.hasCommand(32)) {
                Position pendingUnit = currentSegment;
                if (pendingUnit == null) {
                    dispatch(this, PlaybackEvent.FAILED, turnSequence, 0L, null, 0L, false, 60);
                    return;
                }
                String currentRunId = runId;
                d10.l(currentRunId);
                String currentTurnId = turnId;
                d10.l(currentTurnId);
                String segmentId = pendingUnit.segment;
                int lineIndex = pendingUnit.index;
                VoiceSessionClient callSession = host.service.voiceSession;
                if (callSession == null || !callSession.isSessionReady() || !callSession.chatterReady) {
                    dispatch(this, PlaybackEvent.FAILED, turnSequence, 0L, null, 0L, false, 60);
                    return;
                }
                // A negative index marks a bridge: index -1 sends kind bridge with line_index
                // null, while index 2 sends kind line with line_index 2.
                JSONObject message = new JSONObject().put("type", "chatter_played").put("call_id", callSession.callId)
                        .put("run_id", currentRunId).put("turn_id", currentTurnId).put("segment_id", segmentId)
                        .put("kind", lineIndex < 0 ? "bridge" : "line")
                        .put("line_index", lineIndex < 0 ? JSONObject.NULL : Integer.valueOf(lineIndex));
                d10.n(message, "put(...)");
                if (!callSession.send(message)) {
                    dispatch(this, PlaybackEvent.FAILED, turnSequence, 0L, null, 0L, false, 60);
                    return;
                }
            }
            // Command 1024 asks the server to stop the current run, but only when both a run id
            // and a session exist.
            if (updateAction.hasCommand(1024)) {
                String currentRunId = runId;
                if (currentRunId != null) {
                    VoiceSessionClient callSession = host.service.voiceSession;
                    if (callSession != null) {
                        VoiceSessionClient.sendChatterCommand(callSession, "stop", currentRunId, null, null, 56);
                    }
                }
            }
            // Command 2 needs voice capture; without it, a LISTENING_GAP or RESTING state is
            // answered with FAILED.
            if (updateAction.hasCommand(2) && !host.canCaptureVoice()) {
                if (playbackState == ProfileTemplate.LISTENING_GAP || playbackState == ProfileTemplate.RESTING) {
                    dispatch(this, PlaybackEvent.FAILED, 0L, 0L, null, 0L, false, 62);
                    return;
                }
            }
            // The state change reaches host only after the command steps above; a FAILED fed back
            // earlier is reported through its own applyUpdate if it is accepted.
            host.onStateChanged(playbackState);
            // Commands 16 and 2048 re-arm the turn timeout. The old one is removed first, so the
            // service holds one pending timeout, and the new one captures the generation and timer
            // token current at this moment.
            if (updateAction.hasCommand(16) || updateAction.hasCommand(2048)) {
                long currentVersion = runSequence;
                long pendingTimer = lastUnitTime;
                boolean waitForReply = updateAction.hasCommand(2048);
                AudioFocusController2 audioFocusController2 = host;
                // 2048 wins when both bits are set, giving 3000 ms rather than waitTimeoutMs.
                long timeout = waitForReply ? 3000L : waitTimeoutMs;
                TurnTimeoutAction onTimeout = new TurnTimeoutAction(this, currentVersion, pendingTimer, waitForReply);
                CompanionOverlayService service = audioFocusController2.service;
                Runnable pendingTimeout = service.turnTimeout;
                if (pendingTimeout != null) {
                    service.handler.removeCallbacks(pendingTimeout);
                }
                service.turnTimeout = null;
                RunnableAdapter timeoutTask = new RunnableAdapter(3, onTimeout);
                CompanionOverlayService timeoutService = audioFocusController2.service;
                timeoutService.handler.postDelayed(timeoutTask, timeout);
                // Stored so that command 8 or the next arming can remove it.
                timeoutService.turnTimeout = timeoutTask;
            }
            if (willStartUnit) {
                return;
            }
            // Outside the start step, any of commands 64, 128, 256 or 512 feeds a FAILED event
            // back through dispatch.
            if (!updateAction.hasCommand(64) && !updateAction.hasCommand(512) && !updateAction.hasCommand(128) && !updateAction.hasCommand(256)) {
                return;
            }
            dispatch(this, PlaybackEvent.FAILED, 0L, 0L, null, 0L, false, 62);
        } catch (Throwable th) {
            // The same throwable, for example a JSONException from put, propagates unchanged.
            throw sneakyThrow(th);
        }
    }

    /**
     * Starts a run and its first unit for runId2 and turnId2. A repeated pair, a stopped
     * controller, speech that wasn't accepted, a STOPPING state or a rejected beginRun each leave
     * all fields untouched.
     */
    public final void beginTurn(String runId2, String turnId2, boolean acceptedSpeech) {
        Transition2 startAction;
        Transition2 unitAction;
        d10.o(runId2, "runId");
        d10.o(turnId2, "turnId");
        if (d10.e(runId2, this.runId) && d10.e(turnId2, this.turnId)) {
            return;
        }
        if (!running || !acceptedSpeech || playbackState == ProfileTemplate.STOPPING) {
            return;
        }
        ChatterRef chatterRef = this.controller;
        // Asks for the next generation; applyUpdate then adopts whatever generation the answer
        // carries.
        long nextSequence = runSequence + 1;
        boolean hasQueuedStop = hasPendingStop;
        startAction = chatterRef.controller.beginRun(nextSequence, hasQueuedStop);
        if (startAction == null) {
            return;
        }
        if (!startAction.accepted) {
            return;
        }
        // The ids are set before the start transition is applied, so its commands, such as the
        // segment report or the stop command, already see the new run and turn.
        this.runId = runId2;
        this.turnId = turnId2;
        this.currentSegment = null;
        applyUpdate(startAction, true);
        long nextUnitSequence = unitSequence + 1;
        unitSequence = nextUnitSequence;
        // For example, unitSequence 4 becomes 5, and turnSequence becomes 5 as well.
        turnSequence = nextUnitSequence;
        ChatterRef chatterRef2 = this.controller;
        // Read after the start transition was applied, so the unit is tied to the generation that
        // transition adopted.
        long currentRunSequence = runSequence;
        unitAction = chatterRef2.controller.beginUnit(currentRunSequence, nextUnitSequence);
        applyUpdate(unitAction, false);
    }

    /**
     * True only when targetTurnId is the current turn and the state is REQUESTING or PLAYING, so a
     * STOPPING turn no longer counts.
     */
    public final boolean isCurrentTurnActive(String targetTurnId) {
        d10.o(targetTurnId, "turnId");
        return d10.e(turnId, targetTurnId) &&
                wa2.T(new ProfileTemplate[]{ProfileTemplate.REQUESTING, ProfileTemplate.PLAYING}).contains(playbackState);
    }

    public final boolean isPlaybackActive() {
        // Unlike isCurrentTurnActive, STOPPING counts as active here, and no turn id is checked.
        return wa2.T(new ProfileTemplate[]{ProfileTemplate.REQUESTING, ProfileTemplate.PLAYING, ProfileTemplate.STOPPING}).contains(playbackState);
    }

    public final void onPlaybackDrainResult(String targetTurnId, boolean success) {
        // Results for any other turn, or for a turn already settled, are dropped.
        if (!isCurrentTurnActive(targetTurnId)) {
            return;
        }
        if (success) {
            dispatch(this, PlaybackEvent.PLAYBACK_DRAINED, turnSequence, 0L, null, 0L, false, 60);
        } else {
            onTurnPlaybackFailed(targetTurnId);
        }
    }

    public final void onServerSpeechRejected(String serverId) {
        // Matched against runId, not turnId.
        if (d10.e(serverId, this.runId)) {
            dispatch(this, PlaybackEvent.SERVER_SPEECH_REJECTED, 0L, 0L, null, 0L, false, 62);
        }
    }

    public final void onTurnPlaybackFailed(String targetTurnId) {
        if (d10.e(targetTurnId, this.turnId)) {
            dispatch(this, PlaybackEvent.FAILED, turnSequence, 0L, null, 0L, false, 60);
        }
    }

    /**
     * running drops first so beginTurn ignores new requests, and host hears playbackState
     * afterwards even if DISCONNECTED was rejected.
     */
    public final void reset() {
        running = false;
        dispatch(this, PlaybackEvent.DISCONNECTED, 0L, 0L, null, 0L, false, 62);
        turnId = null;
        runId = null;
        currentSegment = null;
        host.onStateChanged(playbackState);
    }

    /**
     * Sends event for turnSequence, but only while finalTurnId is the active turn.
     */
    public final void settle(PlaybackEvent event, String finalTurnId) {
        d10.o(finalTurnId, "turnId");
        if (isCurrentTurnActive(finalTurnId)) {
            dispatch(this, event, turnSequence, 0L, null, 0L, false, 60);
        }
    }

    public final void stop() {
        dispatch(this, PlaybackEvent.STOP_REQUESTED, 0L, 0L, null, 0L, false, 62);
    }

    // Names the callers use for the members above.

    public final void startRun(String runId2, String turnId2, boolean acceptedSpeech) {
        beginTurn(runId2, turnId2, acceptedSpeech);
    }

    public final boolean isTurnActive(String targetTurnId) {
        return isCurrentTurnActive(targetTurnId);
    }

    public final boolean isActive(String targetTurnId) {
        return isCurrentTurnActive(targetTurnId);
    }

    public final void onTurnFailed(String targetTurnId) {
        onTurnPlaybackFailed(targetTurnId);
    }

    public final void onSpeechRejected(String serverId) {
        onServerSpeechRejected(serverId);
    }

    public final void requestStop() {
        stop();
    }

    /** The turn is still waiting for its reply: it is the current turn and not yet settled. */
    public final boolean isPending(String targetTurnId) {
        return isCurrentTurnActive(targetTurnId);
    }

    /** The reply of the turn was dealt with without speech, so the turn settles as drained. */
    public final void markHandled(String targetTurnId) {
        settle(PlaybackEvent.PLAYBACK_DRAINED, targetTurnId);
    }

    /** A turn event goes to the service's ConversationController (its turn book-keeping). */
    public static void reportEvent$default(PlaybackController2 pc, TurnEvent event, long startedAt, long latencyMs, String detail,
                                           long generation, boolean fromServer, int mask) {
        ConversationController.reportEvent(pc.host.service.conversationController, event, startedAt, latencyMs, detail, generation, fromServer, mask);
    }

    /** Reports event for turnId while that turn is the current active one. */
    public final void finishTurn(TurnEvent event, String targetTurnId) {
        if (targetTurnId != null && isCurrentTurnActive(targetTurnId)) {
            reportEvent$default(this, event, 0L, 0L, null, 0L, false, 62);
        }
    }

    /** The turn's chatter finished playing (playedMs of audio): the turn settles as drained. */
    public final void complete(String targetTurnId, long playedMs) {
        onPlaybackDrainResult(targetTurnId, true);
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
