/*
 * Runnable that performs one CompanionOverlayService action chosen by an integer code, so callers
 * can post the action on a Handler and have it run later on that handler's thread. Each case acts
 * only on the service it was built with and reads that service's flags. Most cases delegate to a
 * single service method, while the call-mode cases choose between starting voice capture,
 * scheduling the next turn and readying playback. Codes without a case, including 22, 25 and every
 * value above 28, run the default branch, which asks the playback controller to stop.
 */
package app.pelsaren;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayTask implements Runnable {
    /**
     * Selects the branch in run. A value with no matching case runs the default branch.
     */
    public final int code;
    public final CompanionOverlayService service;

    /** What a code carries with it: 26 a vision consent request (GenericVisionEvent), 29 the session client. */
    public Object arg;

    public OverlayTask(CompanionOverlayService companionOverlayService, int code) {
        this.code = code;
        this.service = companionOverlayService;
    }

    /**
     * Same as the two-argument form but also stores arg, which only case 26 reads.
     */
    public OverlayTask(CompanionOverlayService companionOverlayService, int code, Object arg) {
        this(companionOverlayService, code);
        this.arg = arg;
    }

    @Override
    public final void run() {
        boolean timedOut;
        switch (this.code) {
            case 0:
                CompanionOverlayService companionOverlayService = this.service;
                int companion = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService, "this$0");
                // Publishes a VoiceCallState snapshot to OverlayController, but only once the
                // service is bound and playbackManager exists; otherwise nothing happens.
                if (companionOverlayService.bound && companionOverlayService.playbackManager != null) {
                    CompanionStreamPlayback companionStreamPlayback = companionOverlayService.activePlayback;
                    boolean isRunning = companionOverlayService.isRunning;
                    boolean routerBusy = companionOverlayService.audioRouter2.busy;
                    // callInProgress requires isRunning plus either destroyed or callActive.
                    boolean callInProgress = isRunning && (companionOverlayService.destroyed || companionOverlayService.callActive);
                    Context context = OverlayController.appContext;
                    // Chatter counts as active only while the overlay is not hidden.
                    boolean chatterActive = companionOverlayService.chatterBusy && !companionOverlayService.hidden;
                    // Voice is blocked when the overlay is hidden, the mic is muted, the service
                    // reports ready, or a stream playback exists while the service is not running.
                    boolean voiceBlocked = companionOverlayService.hidden || companionOverlayService.micMuted || companionOverlayService.isStateReady() || (companionStreamPlayback != null && !isRunning);
                    boolean panelBusy = routerBusy || callInProgress || companionOverlayService.activePanelState != null;
                    OverlayController.setState(new VoiceCallState(chatterActive, voiceBlocked, isRunning, panelBusy));
                }
                return;
            case 1:
                int companion2 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService2 = this.service;
                d10.o(companionOverlayService2, "this$0");
                // Does not act directly. It posts a new task with code 17, so the call-mode reset
                // runs in a later main-handler turn.
                companionOverlayService2.mainHandler.post(new OverlayTask(companionOverlayService2, 17));
                return;
            case 2:
                int companion3 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService3 = this.service;
                d10.o(companionOverlayService3, "this$0");
                // Failsafe: if the auto chain is still marked active when this runs, it is
                // force-ended; otherwise the task does nothing.
                if (companionOverlayService3.autoChainActive) {
                    Log.w("CompanionOverlay", "[VoiceDiag] auto-script failsafe: force end after timeout");
                    companionOverlayService3.forceEndAutoScript(true);
                    return;
                }
                return;
            case 3:
                int companion4 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService4 = this.service;
                d10.o(companionOverlayService4, "this$0");
                if (companionOverlayService4.autoChainActive) {
                    SpeechController playbackManager = companionOverlayService4.playbackManager;
                    if (playbackManager == null) {
                        d10.v0("playbackManager");
                        throw null;
                    }
                    // While speech is still pending, the service's retryRunnable is posted after
                    // 2000 ms instead of ending the chain. Only idle playback with an active chain
                    // forces the end.
                    if (playbackManager.hasPendingSpeech()) {
                        companionOverlayService4.mainHandler.postDelayed(companionOverlayService4.retryRunnable, 2000L);
                        return;
                    }
                    Log.w("CompanionOverlay", "[VoiceDiag] auto-script stale: playback idle but chain active, force end");
                    companionOverlayService4.forceEndAutoScript(true);
                    return;
                }
                return;
            case 4:
                int companion5 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService5 = this.service;
                d10.o(companionOverlayService5, "this$0");
                companionOverlayService5.tryResumePending();
                return;
            case 5:
                int companion6 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService6 = this.service;
                d10.o(companionOverlayService6, "this$0");
                companionOverlayService6.runScheduledRefresh();
                return;
            case 6:
                int companion7 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService7 = this.service;
                d10.o(companionOverlayService7, "this$0");
                String str = companionOverlayService7.activeGameTitle;
                // The title is reapplied only when one is set; a null title leaves the overlay
                // unchanged.
                if (str != null) {
                    companionOverlayService7.applyGameTitle(str);
                    return;
                }
                return;
            case 7:
                CompanionOverlayService companionOverlayService8 = this.service;
                int companion8 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService8, "this$0");
                // Acts only in call mode with no active playback, then takes exactly one path. A
                // restart or deferred capture only readies playback. An auto chain or pending
                // speech also schedules the next turn. Otherwise listening starts when the mic is
                // unmuted, no stream playback exists and no voice turn is playing.
                if (companionOverlayService8.callMode) {
                    PlaybackController2 playbackController2 = companionOverlayService8.getFt();
                    if (playbackController2 == null || !playbackController2.isPlaybackActive()) {
                        if (companionOverlayService8.isRestarting) {
                            companionOverlayService8.ensurePlaybackReady();
                        } else if (companionOverlayService8.shouldDeferCapture()) {
                            companionOverlayService8.ensurePlaybackReady();
                        } else if (companionOverlayService8.autoChainActive) {
                            companionOverlayService8.ensurePlaybackReady();
                            companionOverlayService8.scheduleNextTurn();
                        } else {
                            SpeechController playbackManager2 = companionOverlayService8.playbackManager;
                            if (playbackManager2 == null) {
                                d10.v0("playbackManager");
                                throw null;
                            }
                            if (playbackManager2.hasPendingSpeech()) {
                                companionOverlayService8.ensurePlaybackReady();
                                companionOverlayService8.scheduleNextTurn();
                            } else {
                                if (!companionOverlayService8.micMuted && companionOverlayService8.activePlayback == null) {
                                    StreamPlayback voiceManager = companionOverlayService8.streamPlayback;
                                    if (voiceManager == null) {
                                        d10.v0("streamPlayback");
                                        throw null;
                                    }
                                    if (!voiceManager.isPlaying(PlaybackKind.VOICE_TURN)) {
                                        // captureActive and the interaction mode are updated
                                        // before beginListening, and playback is readied after.
                                        // This path returns without scheduling a next turn.
                                        companionOverlayService8.captureActive = true;
                                        CompanionOverlayService.updateInteractionMode(companionOverlayService8);
                                        companionOverlayService8.beginListening();
                                        companionOverlayService8.ensurePlaybackReady();
                                        return;
                                    }
                                }
                                // A muted mic, an existing stream playback or a voice turn still
                                // playing leads here, so the next turn is scheduled instead of
                                // listening.
                                companionOverlayService8.ensurePlaybackReady();
                                companionOverlayService8.scheduleNextTurn();
                            }
                        }
                    }
                }
                return;
            case 8:
                CompanionOverlayService companionOverlayService9 = this.service;
                int companion9 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService9, "this$0");
                // Runs only while bubbleVisible2 is set. The finally block posts bubbleRenderer
                // after 2500 ms whenever the flag is still set at that point, including when the
                // body throws.
                if (companionOverlayService9.bubbleVisible2) {
                    try {
                        companionOverlayService9.refreshProactiveCall();
                        ProactiveGate proactiveGate = companionOverlayService9.proactiveGate;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // timedOut is computed under the gate's lock and is always false while the
                        // gate is disabled.
                        synchronized (proactiveGate) {
                            if (!proactiveGate.enabled ? false : elapsedRealtime - 0 >= proactiveGate.timeoutMs) {
                                timedOut = true;
                            } else {
                                timedOut = false;
                            }
                        }
                        // A timeout aborts the pending request, clears the diagnostic flag and
                        // ends the proactive call, in that order.
                        if (timedOut) {
                            PelsaRenCore.logWarning("CompanionOverlay", "[ProactiveCall] request timed out");
                            companionOverlayService9.abortPendingRequest("request-timeout");
                            companionOverlayService9.clearDiagnosticFlag("proactive-timeout");
                            companionOverlayService9.endProactiveCall();
                        }
                        if (!d10.e("speaker-muted", companionOverlayService9.lastPanelText)) {
                            companionOverlayService9.lastPanelText = "speaker-muted";
                        }
                        // markChecked runs on every pass, timed out or not, using a fresh clock
                        // reading taken after the work above.
                        proactiveGate.markChecked(SystemClock.elapsedRealtime());
                        return;
                    } finally {
                        if (companionOverlayService9.bubbleVisible2) {
                            companionOverlayService9.mainHandler.postDelayed(companionOverlayService9.bubbleRenderer, 2500L);
                        }
                    }
                } else {
                    return;
                }
            case 9:
                CompanionOverlayService companionOverlayService10 = this.service;
                int companion10 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService10, "this$0");
                // Voice watchdog: acts only when the mic is muted or a stream playback exists
                // while the service is not running. It then reports a failure, tears down the turn
                // and restarts capture.
                if ((companionOverlayService10.micMuted || companionOverlayService10.activePlayback != null) && !companionOverlayService10.isRunning) {
                    PelsaRenCore.logWarning("CompanionOverlay", "E_VOICE_TIMEOUT");
                    CompanionOverlayService.reportVoiceResult(companionOverlayService10, "fail", "watchdog", 4);
                    companionOverlayService10.activeTurnStartMs += 1;
                    companionOverlayService10.audioFocused = false;
                    companionOverlayService10.currentSpeaker = null;
                    companionOverlayService10.activeSessionId = null;
                    // The remote turn is cancelled before local VOICE_TURN playback stops and the
                    // turn state is cleared. Capture restarts last, after the audio router reset.
                    VoiceSessionClient voiceSessionClient = companionOverlayService10.voiceSession;
                    if (voiceSessionClient != null) {
                        voiceSessionClient.cancelTurn();
                    }
                    StreamPlayback voiceManager2 = companionOverlayService10.streamPlayback;
                    if (voiceManager2 == null) {
                        d10.v0("streamPlayback");
                        throw null;
                    }
                    voiceManager2.stop(PlaybackKind.VOICE_TURN, "vto");
                    companionOverlayService10.setPendingUtterance(null);
                    companionOverlayService10.companionState = null;
                    companionOverlayService10.setResponding(false);
                    companionOverlayService10.setUserSpeaking(false);
                    companionOverlayService10.endActiveTurn("vto");
                    companionOverlayService10.clearDiagnosticFlag("vto");
                    companionOverlayService10.audioRouter2.reset("vto");
                    companionOverlayService10.startVoiceCapture();
                    return;
                }
                return;
            case 10:
                CompanionOverlayService companionOverlayService11 = this.service;
                int companion11 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService11, "this$0");
                // Capture failsafe that acts only while chatter is busy. The capture flags and the
                // capture timeout are cleared in every case.
                if (companionOverlayService11.chatterBusy) {
                    companionOverlayService11.setCaptureStarted(false);
                    companionOverlayService11.setCaptureDetected(false);
                    PelsaRenCore.logWarning("CompanionOverlay", "[VoiceDiag] user-speech-capture failsafe cleared");
                    companionOverlayService11.clearCaptureTimeout();
                    // With the mic unmuted and no stream playback, the turn is torn down: the
                    // upload is cancelled, LOCAL_SPEECH_REJECTED is reported, the turn ends and
                    // the recognizer stops. In call mode, capture then restarts unless playback is
                    // active. Otherwise, only playback is readied.
                    if (!companionOverlayService11.micMuted && companionOverlayService11.activePlayback == null) {
                        VoiceSessionClient voiceSessionClient2 = companionOverlayService11.voiceSession;
                        if (voiceSessionClient2 != null) {
                            voiceSessionClient2.cancelUpload(null);
                        }
                        PlaybackController2 playbackController22 = companionOverlayService11.getFt();
                        if (playbackController22 != null) {
                            PlaybackController2.reportEvent$default(playbackController22, TurnEvent.LOCAL_SPEECH_REJECTED, 0L, 0L, null, 0L, false, 62);
                        }
                        companionOverlayService11.endActiveTurn("capture-failsafe");
                        AsrSessionRef asrSessionRef = companionOverlayService11.captureController;
                        if (asrSessionRef != null) {
                            asrSessionRef.stop("capture-stopped");
                        }
                        if (companionOverlayService11.callMode) {
                            PlaybackController2 playbackController23 = companionOverlayService11.getFt();
                            if (!(playbackController23 != null && playbackController23.isPlaybackActive())) {
                                companionOverlayService11.startVoiceCapture();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    companionOverlayService11.ensurePlaybackReady();
                    return;
                }
                return;
            case 11:
                int companion12 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService12 = this.service;
                d10.o(companionOverlayService12, "this$0");
                companionOverlayService12.runPanelUpdate();
                return;
            case 12:
                int companion13 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService13 = this.service;
                d10.o(companionOverlayService13, "this$0");
                companionOverlayService13.runLayoutUpdate();
                return;
            case 13:
                CompanionOverlayService companionOverlayService14 = this.service;
                int companion14 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService14, "this$0");
                // The bubble is settled only when the panel is EXPANDED and no consent prompt is
                // showing.
                if (companionOverlayService14.panelState == OverlayMode.EXPANDED && !companionOverlayService14.consentVisible) {
                    companionOverlayService14.settleBubble(true, null);
                    return;
                }
                return;
            case 14:
                CompanionOverlayService companionOverlayService15 = this.service;
                int companion15 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService15, "this$0");
                companionOverlayService15.updateOverlayLayout(null, false);
                return;
            case 15:
                CompanionOverlayService companionOverlayService16 = this.service;
                int companion16 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService16, "this$0");
                companionOverlayService16.syncOverlayState();
                return;
            case 16:
                CompanionOverlayService companionOverlayService17 = this.service;
                int companion17 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService17, "this$0");
                // Listening starts only when no drag is in progress, call mode is on and no
                // restart is underway. The queued autoChainRunnable is removed first, so it will
                // not run from the main-handler queue after listening begins.
                if (companionOverlayService17.dragTracker == null && companionOverlayService17.callMode && !companionOverlayService17.isRestarting) {
                    companionOverlayService17.mainHandler.removeCallbacks(companionOverlayService17.autoChainRunnable);
                    companionOverlayService17.captureActive = true;
                    CompanionOverlayService.updateInteractionMode(companionOverlayService17);
                    companionOverlayService17.beginListening();
                    companionOverlayService17.ensurePlaybackReady();
                    return;
                }
                return;
            case 17:
                CompanionOverlayService companionOverlayService18 = this.service;
                int companion18 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService18, "this$0");
                // Call-mode reset labelled mini-game-binding. It aborts the request, stops
                // playback, ends any game moment, cancels the remote turn and local playback, and
                // clears session and speech state before starting capture again.
                if (companionOverlayService18.callMode) {
                    companionOverlayService18.abortPendingRequest("mini-game-binding");
                    PlaybackController2 playbackController24 = companionOverlayService18.getFt();
                    if (playbackController24 != null) {
                        playbackController24.requestStop();
                    }
                    if (companionOverlayService18.gameMomentController != null) {
                        companionOverlayService18.endGameMoment("mini-game-binding");
                    }
                    VoiceSessionClient voiceSessionClient3 = companionOverlayService18.voiceSession;
                    if (voiceSessionClient3 != null) {
                        voiceSessionClient3.cancelTurn();
                    }
                    companionOverlayService18.cancelPlayback("mini-game-binding");
                    companionOverlayService18.activeSessionId = null;
                    companionOverlayService18.resetSpeechState();
                    if (companionOverlayService18.lastTurnContext != null) {
                        companionOverlayService18.lastTurnContext = null;
                    }
                    companionOverlayService18.startVoiceCapture();
                    return;
                }
                return;
            case 18:
                CompanionOverlayService companionOverlayService19 = this.service;
                int companion19 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService19, "this$0");
                Context context2 = OverlayController.appContext;
                // showPending decides between attaching the overlay and only making sure it is
                // shown.
                if (OverlayController.showPending) {
                    companionOverlayService19.attachOverlay();
                    return;
                } else {
                    companionOverlayService19.ensureOverlayShown();
                    return;
                }
            case 19:
                int companion20 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService20 = this.service;
                d10.o(companionOverlayService20, "this$0");
                // Voice is initialized only when the overlay root exists and no avatar renderer
                // has been created yet.
                if (companionOverlayService20.overlayRoot != null && companionOverlayService20.avatarRenderer == null) {
                    companionOverlayService20.ensureVoiceInitialized();
                    return;
                }
                return;
            case 20:
                CompanionOverlayService companionOverlayService21 = this.service;
                int companion21 = CompanionOverlayService.companionMarker;
                d10.o(companionOverlayService21, "this$0");
                // Shows the protected-screen guide only when isAudioActive is false,
                // boundaryDialog is not showing, and the overlay root exists.
                if (!companionOverlayService21.isAudioActive) {
                    Dialog dialog2 = companionOverlayService21.boundaryDialog;
                    if ((dialog2 == null || !dialog2.isShowing()) && companionOverlayService21.overlayRoot != null) {
                        // Without overlay permission the guide is skipped and isAudioActive stays
                        // false, so a later run can try again.
                        if (!Settings.canDrawOverlays(companionOverlayService21)) {
                            PelsaRenCore.logWarning("CompanionOverlay", "[Vision] protected-screen guide skipped: no overlay permission");
                            return;
                        }
                        // The flag is set before the dialog is built, and it is reset only if
                        // showing fails.
                        companionOverlayService21.isAudioActive = true;
                        ThemedContext themedContext = new ThemedContext(companionOverlayService21, R.style.Theme_PelsaRen);
                        View inflate = LayoutInflater.from(themedContext).inflate(R.layout.dialog_overlay_screen_share_protected, null);
                        GuidanceConfig guidanceConfig = GuidanceStore.current;
                        // When GuidanceStore.current is null, the bundled title and message
                        // strings are used under the id bundled-generic.
                        if (guidanceConfig == null) {
                            String string = companionOverlayService21.getString(R.string.screen_share_protected_title);
                            d10.n(string, "getString(...)");
                            String string2 = companionOverlayService21.getString(R.string.screen_share_protected_message);
                            d10.n(string2, "getString(...)");
                            guidanceConfig = new GuidanceConfig("bundled-generic", string, string2);
                        }
                        ((TextView) inflate.findViewById(R.id.txtTitle)).setText(guidanceConfig.title);
                        ((TextView) inflate.findViewById(R.id.txtMessage)).setText(guidanceConfig.message);
                        DialogBuilder dialogBuilder = new DialogBuilder(themedContext);
                        dialogBuilder.setCustomView(inflate);
                        AppAlertDialog create = dialogBuilder.create();
                        inflate.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissListener(create, 3));
                        inflate.findViewById(R.id.btnConfirm).setOnClickListener(new DialogButtonClickListener(1, create, companionOverlayService21));
                        create.setOnDismissListener(new DismissHandler(2, create, companionOverlayService21));
                        // The window type and transparent background are set before tryShowDialog,
                        // because a window's type has to be set before the window is shown.
                        Window window = create.getWindow();
                        if (window != null) {
                            window.setType(2038);
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        if (!CompanionOverlayService.tryShowDialog(create, "protected-screen-guide")) {
                            companionOverlayService21.isAudioActive = false;
                            return;
                        }
                        // The width, 280 dp converted to pixels, is applied only after a
                        // successful show.
                        Window window2 = create.getWindow();
                        if (window2 != null) {
                            window2.setLayout(companionOverlayService21.dpToPx(280), -2);
                        }
                        // Storing the dialog lets a later run see it showing and return early.
                        companionOverlayService21.boundaryDialog = create;
                        return;
                    }
                    return;
                }
                return;
            case 21:
                int companion22 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService22 = this.service;
                d10.o(companionOverlayService22, "this$0");
                // Same action as code 15.
                companionOverlayService22.syncOverlayState();
                return;
            case 23:
                int companion23 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService24 = this.service;
                d10.o(companionOverlayService24, "this$0");
                companionOverlayService24.scheduleIdleCheck();
                return;
            case 24:
                int companion24 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService25 = this.service;
                d10.o(companionOverlayService25, "this$0");
                companionOverlayService25.resumeDeferredCapture();
                return;
            case 26:
                int companion26 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService27 = this.service;
                d10.o(companionOverlayService27, "$this_run");
                // A consent request brings the vision invite it asks about.
                if (this.arg instanceof GenericVisionEvent) {
                    companionOverlayService27.visionInvite = (GenericVisionEvent) this.arg;
                }
                // If tryResumePending returns true, the task ends. Otherwise capture is either
                // resumed as deferred or started now.
                if (!companionOverlayService27.tryResumePending()) {
                    if (companionOverlayService27.shouldDeferCapture()) {
                        companionOverlayService27.resumeDeferredCapture();
                        return;
                    } else {
                        companionOverlayService27.startVoiceCapture();
                        return;
                    }
                }
                return;
            case 27:
                int companion27 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService28 = this.service;
                d10.o(companionOverlayService28, "this$0");
                companionOverlayService28.resumeIfIdle();
                return;
            case 28:
                int companion28 = CompanionOverlayService.companionMarker;
                CompanionOverlayService companionOverlayService30 = this.service;
                d10.o(companionOverlayService30, "this$0");
                companionOverlayService30.startVoiceCapture();
                return;
            // Reached by code 29, which is posted when audio focus is refused or unavailable, and
            // by any code without a case. With a playback controller it requests a stop; otherwise
            // nothing happens.
            default:
                CompanionOverlayService companionOverlayService29 = this.service;
                d10.o(companionOverlayService29, "this$0");
                int companion29 = CompanionOverlayService.companionMarker;
                PlaybackController2 playbackController25 = companionOverlayService29.getFt();
                if (playbackController25 != null) {
                    playbackController25.requestStop();
                }
                return;
        }
    }
}
