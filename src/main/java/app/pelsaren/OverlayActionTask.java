/*
 * Runs one overlay action for the companion overlay service, chosen by the kind code. b is the
 * entry point: kind 0 builds an OutfitAudioCache, kinds 3 and 4 report on the pending state
 * reason, and every other kind runs runAction. Within runAction, kind 2 turns auto-listen on, kind
 * 5 handles the start of user speech, and any other kind applies EXPANDED or IDLE to match the
 * panel mode.
 */
package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayActionTask extends LambdaBase implements xq0 {

    public final int kind;
    public final CompanionOverlayService service;

    public OverlayActionTask(CompanionOverlayService service, int kind) {
        super(0);
        this.kind = kind;
        this.service = service;
    }

    public final void runAction() {
        int kind = this.kind;
        boolean capturePrepared = true;
        switch (kind) {
            case 2: {
                int generation = CompanionOverlayService.overlayGeneration;
                this.service.setAutoListen(true);
                break;
            }
            case 5: {
                // The recorded activity time is read and then cleared, so it serves at most one
                // speech turn.
                long focusAt = this.service.lastActivityMillis2;
                this.service.lastActivityMillis2 = 0L;
                CompanionOverlayService overlayService = this.service;
                Long pendingDeadline;
                // A deadline is kept only when a time was recorded, there is no current request,
                // and the elapsed time is 0 to 120000 ms. Example: recorded at 1000 with now at
                // 51000 gives 50000, which is kept; now at 200000 gives 199000, which becomes
                // null.
                if (focusAt > 0L && overlayService.currentRequest == null) {
                    pendingDeadline = SystemClock.elapsedRealtime() - focusAt;
                    long elapsed = pendingDeadline.longValue();
                    if (0L > elapsed || elapsed >= 120001L) {
                        pendingDeadline = null;
                    }
                } else {
                    pendingDeadline = null;
                }
                overlayService.pendingDeadline = pendingDeadline;
                CompanionOverlayService requestService = this.service;
                ProactivePlayback request = requestService.currentRequest;
                // activeJob copies the current request's text with a fresh elapsed-realtime stamp,
                // or becomes null when there is no request.
                requestService.activeJob = request != null ? new ProactivePlayback(request.text, SystemClock.elapsedRealtime()) : null;
                // User speech ends auto-listen, stamps the turn time, cuts any output and marks
                // the user turn active before the rest of the handling.
                this.service.setAutoListen(false);
                this.service.lastTurnMillis = System.currentTimeMillis();
                this.service.interruptOutput();
                this.service.setUserTurnActive(true);
                CompanionOverlayService panelService = this.service;
                // When panel playback exists, audio focus is handed to it under the focus lock,
                // and the previous owner is released only if the owner changes. capturesSpeech
                // then becomes 1, which skips the chatter stop, the capture visual and the
                // voice-session steps below.
                CompanionStreamPlayback playback = panelService.activePanelState;
                int capturesSpeech;
                if (playback == null) {
                    capturesSpeech = 0;
                } else {
                    AudioFocusController focus = panelService.audioFocus;
                    synchronized (focus) {
                        if (focus.owner != playback) {
                            focus.release();
                            focus.owner = playback;
                        }
                    }
                    capturesSpeech = 1;
                }
                // Without panel playback, proactive chatter stops and a kind-17 overlay runnable
                // is posted to the main thread.
                if (capturesSpeech == 0) {
                    this.service.stopProactiveChatter("user-speech");
                    CompanionOverlayService postService = this.service;
                    postService.mainHandler.post(new OverlayActionRunnable(postService, 17));
                }
                CompanionOverlayService overlayService1 = this.service;
                // Removing the task before re-posting keeps a single pending hide, 15000 ms after
                // the latest speech.
                overlayService1.mainHandler.removeCallbacks(overlayService1.hideBubbleTask);
                CompanionOverlayService overlayService2 = this.service;
                overlayService2.mainHandler.postDelayed(overlayService2.hideBubbleTask, 15000L);
                CompanionOverlayService.markUserReply(this.service);
                CompanionOverlayService turnService = this.service;
                long lastTurnMillis = turnService.lastTurnMillis;
                turnService.ensurePlaybackReady();
                GameMomentProbe probe = this.service.gameMomentController;
                if (probe == null) {
                    Checks.throwUninitialized("gameMomentController");
                    throw null;
                }
                // The result says whether an observation was running; it feeds the re-probe
                // decision below.
                boolean observationCancelled = probe.cancelObservation("user-speech");
                CompanionOverlayService stateService = this.service;
                int momentActive;
                // A game moment counts as active when companionState is set or the stream is
                // playing GAME_MOMENT audio.
                if (stateService.companionState == null) {
                    StreamPlayback streamPlayback = stateService.streamPlayback;
                    if (streamPlayback == null) {
                        Checks.throwUninitialized("streamPlayback");
                        throw null;
                    }
                    if (!streamPlayback.isPlaying(PlaybackKind.GAME_MOMENT)) {
                        momentActive = 0;
                    } else {
                        momentActive = 1;
                    }
                } else {
                    momentActive = 1;
                }
                if (momentActive != 0) {
                    StreamPlayback streamPlayback2 = this.service.streamPlayback;
                    if (streamPlayback2 == null) {
                        Checks.throwUninitialized("streamPlayback");
                        throw null;
                    }
                    streamPlayback2.cancel(PlaybackKind.GAME_MOMENT, "usi");
                    CompanionOverlayService overlayService3 = this.service;
                    overlayService3.companionState = null;
                    overlayService3.clearDiagnosticFlag("gm_usi");
                }
                // Either a cancelled observation or an interrupted moment triggers a new probe and
                // clears the speech turn.
                if (observationCancelled || momentActive != 0) {
                    GameMomentProbe probe2 = this.service.gameMomentController;
                    if (probe2 == null) {
                        Checks.throwUninitialized("gameMomentController");
                        throw null;
                    }
                    probe2.requestProbe();
                    this.service.clearSpeechTurn("usi");
                }
                // The capture visual is prepared only when there is no panel playback, no active
                // call on audioRouter2 and no pending state reason.
                if (capturesSpeech == 0 && !this.service.audioRouter2.callActive && this.service.getPendingStateReason() == null) {
                    Object prepared;
                    try {
                        PelsaRenCore core = PelsaRenCore.INSTANCE;
                        synchronized (core) {
                            // Reuse an already prepared voice-turn visual, else prepare a new one.
                            if (Checks.areEqual(PelsaRenCore.visualOwner, "voice-turn") && PelsaRenCore.preparedVisual != null) {
                                capturePrepared = true;
                            } else {
                                // A fresh visual replaces any visual held for another owner. The
                                // voice-turn owner tag is set only when creation returned a
                                // visual.
                                core.reset();
                                CaptureVisual visual = PelsaRenCore.createVisual();
                                PelsaRenCore.preparedVisual = visual;
                                PelsaRenCore.visualOwner = visual != null ? "voice-turn" : null;
                                if (visual == null) {
                                    capturePrepared = false;
                                }
                            }
                        }
                        prepared = capturePrepared;
                    } catch (Throwable th) {
                        prepared = ResultUtils.createFailure(th);
                    }
                    // Only a thrown failure logs. A null visual just leaves capturePrepared false
                    // and the owner null.
                    if (Result2.exceptionOf(prepared) != null) {
                        PelsaRenCore.logWarning("CompanionOverlay", "speech capture visual preparation unavailable");
                    }
                }
                // The voice session, when present, is told of the speech start with the session
                // key and user id, under the same no-panel and no-pending-reason conditions.
                if (capturesSpeech == 0 && this.service.getPendingStateReason() == null) {
                    VoiceSessionClient voiceSession = this.service.voiceSession;
                    if (voiceSession != null) {
                        voiceSession.notifySpeechStart(this.service.buildSessionKey(), this.service.authUserId());
                    }
                }
                break;
            }
            default: {
                CompanionOverlayService overlayService = this.service;
                // Other kinds restore EXPANDED when the panel is expanded, and IDLE otherwise.
                if (overlayService.panelState == OverlayMode.EXPANDED) {
                    CompanionOverlayService.applyState(overlayService, CallState.EXPANDED, null, 6);
                } else {
                    CompanionOverlayService.applyState(overlayService, CallState.IDLE, null, 6);
                }
                break;
            }
        }
    }

    @Override
    public final Object b() {
        Placeholder2 result = Placeholder2.INSTANCE;
        int kind = this.kind;
        CompanionOverlayService service = this.service;
        switch (kind) {
            case 0:
                return new OutfitAudioCache(service);
            case 2:
                runAction();
                return result;
            case 3: {
                int generation = CompanionOverlayService.overlayGeneration;
                // True exactly when no pending state reason exists.
                return Boolean.valueOf(service.getPendingStateReason() == null);
            }
            case 4: {
                int generation = CompanionOverlayService.overlayGeneration;
                String reason = service.getPendingStateReason();
                if (reason == null) {
                    // Callers get dispatch-closed when no specific reason is pending.
                    reason = "dispatch-closed";
                }
                return reason;
            }
            case 5:
                runAction();
                return result;
            default:
                runAction();
                return result;
        }
    }
}
