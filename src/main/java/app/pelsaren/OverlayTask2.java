/*
 * A Runnable that carries a CompanionOverlayService, one string argument and an integer action
 * code; run switches on the code to perform one overlay step on that service. The argument's role
 * changes with the code: a script id, a toast message, an attempt id, a turn id, reply text or
 * spoken text. Codes 0 through 9 each have a case and any other value takes the default branch, so
 * a new code needs its own case or it falls into the capture-stop path. Each object performs one
 * fixed action, and all the state it reads or changes lives on the service.
 */
package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.Collection;
import java.util.List;

public final class OverlayTask2 implements Runnable {
    public final int action;
    public final CompanionOverlayService service;
    /**
     * Interpreted according to action; every branch reads it, and most pass it to Intrinsics.o
     * before using it.
     */
    public final String argument;

    public OverlayTask2(CompanionOverlayService service, String argument, int action) {
        this.action = action;
        this.service = service;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Action 0, where the argument is a script id. In call mode with no
            // ListenerRegistry.current, a session is started and nothing else happens; otherwise
            // sharedHelperEighteen is cancelled, then playback is readied and the state refreshed.
            case 0: {
                CompanionOverlayService service = this.service;
                String scriptId = this.argument;
                int instanceCount = CompanionOverlayService.instanceCount;
                Intrinsics.o(service, "this$0");
                Intrinsics.o(scriptId, "$scriptId");
                if (service.callMode) {
                    ListenerRegistry registry = ListenerRegistry.INSTANCE;
                    if (ListenerRegistry.current == null) {
                        service.startSession(scriptId, null);
                        return;
                    }
                }

                PelsaRenCore.sharedHelperEighteen.cancel();
                service.ensurePlaybackReady();
                service.refreshState(true);
                return;
            }
            // Action 1 shows the message as a toast, then restarts voice capture only when the mic
            // is not muted and no playback is active, clearing the playback-onPlayError flag
            // first.
            case 1: {
                CompanionOverlayService service = this.service;
                String message = this.argument;
                int instanceCount = CompanionOverlayService.instanceCount;
                Intrinsics.o(service, "this$0");
                Intrinsics.o(message, "$message");
                service.showToast(message);
                if (!service.micMuted && service.activePlayback == null) {
                    service.clearDiagnosticFlag("playback-onPlayError");
                    service.startVoiceCapture();
                }

                return;
            }
            // Action 2 acts only when Intrinsics.e(currentSpeaker, attemptId) is true: it sets
            // audioFocused before committing the turn. Any other attempt id is ignored.
            case 2: {
                CompanionOverlayService service = this.service;
                String attemptId = this.argument;
                int instanceCount = CompanionOverlayService.instanceCount;
                Intrinsics.o(service, "this$0");
                Intrinsics.o(attemptId, "$attemptId");
                if (Intrinsics.e(service.currentSpeaker, attemptId)) {
                    service.audioFocused = true;
                    service.commitTurn(attemptId);
                    return;
                }

                return;
            }
            // Actions 3 to 7 forward the turn id to the playback controller: 3 reports a failure,
            // and 4 to 7 call finishTurn with FIRST_PCM, TURN_DONE, TTS_ENDED and TTS_STARTED in
            // turn. With no controller the event is dropped without notice.
            case 3: {
                CompanionOverlayService service = this.service;
                Intrinsics.o(service, "this$0");
                String turnId = this.argument;
                Intrinsics.o(turnId, "$turnId");
                int instanceCount = CompanionOverlayService.instanceCount;
                PlaybackController2 controller = service.getPlaybackController();
                if (controller != null) {
                    controller.onTurnFailed(turnId);
                    return;
                }

                return;
            }
            case 4: {
                CompanionOverlayService service = this.service;
                Intrinsics.o(service, "this$0");
                String turnId = this.argument;
                Intrinsics.o(turnId, "$turnId");
                int instanceCount = CompanionOverlayService.instanceCount;
                PlaybackController2 controller = service.getPlaybackController();
                if (controller != null) {
                    controller.finishTurn(TurnEvent.FIRST_PCM, turnId);
                    return;
                }

                return;
            }
            case 5: {
                CompanionOverlayService service = this.service;
                Intrinsics.o(service, "this$0");
                String turnId = this.argument;
                Intrinsics.o(turnId, "$turnId");
                int instanceCount = CompanionOverlayService.instanceCount;
                PlaybackController2 controller = service.getPlaybackController();
                if (controller != null) {
                    controller.finishTurn(TurnEvent.TURN_DONE, turnId);
                    return;
                }

                return;
            }
            case 6: {
                CompanionOverlayService service = this.service;
                Intrinsics.o(service, "this$0");
                String turnId = this.argument;
                Intrinsics.o(turnId, "$turnId");
                int instanceCount = CompanionOverlayService.instanceCount;
                PlaybackController2 controller = service.getPlaybackController();
                if (controller != null) {
                    controller.finishTurn(TurnEvent.TTS_ENDED, turnId);
                    return;
                }

                return;
            }
            case 7: {
                CompanionOverlayService service = this.service;
                Intrinsics.o(service, "this$0");
                String turnId = this.argument;
                Intrinsics.o(turnId, "$turnId");
                int instanceCount = CompanionOverlayService.instanceCount;
                PlaybackController2 controller = service.getPlaybackController();
                if (controller != null) {
                    controller.finishTurn(TurnEvent.TTS_STARTED, turnId);
                    return;
                }

                return;
            }
            // Action 8, where the argument is reply text: resets lastActivityMillis2, marks the
            // service as speaking and cancels pending work before the session bookkeeping below.
            case 8: {
                CompanionOverlayService service = this.service;
                String text = this.argument;
                Intrinsics.o(service, "this$0");
                Intrinsics.o(text, "$text");
                service.lastActivityMillis2 = 0L;
                service.setSpeaking(true);
                service.cancelPendingTask();
                String sessionId = service.activeSessionId;
                // A null or blank activeSessionId skips the first_audio report entirely.
                if (sessionId != null) {
                    if (StringChecks.isBlank(sessionId)) {
                        sessionId = null;
                    }
                    if (sessionId != null) {
                        // Keep only the most recent 256 ids once the set grows past 512.
                        if (service.activeListeners.size() > 512) {
                            List trimmed = CollectionOps.drop((Iterable) CollectionOps.toList(service.activeListeners), service.activeListeners.size() - 256);
                            service.activeListeners.clear();
                            service.activeListeners.addAll((Collection) trimmed);
                        }

                        // add returns true only for an id not already present, so first_audio is
                        // sent at most once per session id while the id stays in the set. With 600
                        // ids the trim drops 344 and keeps the last 256 in iteration order; an id
                        // dropped there would be reported again.
                        if (service.activeListeners.add(sessionId)) {
                            long startedAt = service.lastEventMillis;
                            // The elapsed value is sent only when lastEventMillis is positive. It
                            // is measured against SystemClock.elapsedRealtime and passed through
                            // Intrinsics.x with 0 and 120000; otherwise null is sent.
                            CompanionOverlayService.sendStatus(service, "first_audio", "ok", null,
                                    startedAt > 0L ? Long.valueOf(Intrinsics.x(SystemClock.elapsedRealtime() - startedAt, 0L, 120000L))
                                    : null, sessionId, 36);
                        }
                    }
                }

                AppVisibility.preloadResources(service);
                SpeechController playbackManager = service.playbackManager;
                // A null playbackManager ends the action: if Intrinsics.v0 returns, throw null
                // raises a NullPointerException, so cachedWidth and the pending utterance are left
                // as they were.
                if (playbackManager == null) {
                    Intrinsics.v0("playbackManager");
                    throw null;
                }
                // A playback in progress is stopped with true before cachedWidth is reset and the
                // pending utterance is cleared under the reason voice-turn-ws-play.
                if (playbackManager.isPlaying()) {
                    SpeechController playbackManager2 = service.playbackManager;
                    if (playbackManager2 == null) {
                        Intrinsics.v0("playbackManager");
                        throw null;
                    }
                    playbackManager2.stop(true);
                }

                service.cachedWidth = null;
                StringHelper.logPreview(30, text);
                service.clearPendingUtterance2("voice-turn-ws-play");
                return;
            }
            // Action 9 aborts the turn for a protected screen. It reports a skipped dispatch,
            // finishes and ends the turn, stops waiting for a reply, then speaks the
            // protected-screen reply string through endVoiceTurn.
            case 9: {
                CompanionOverlayService service = this.service;
                String turnId = this.argument;
                CompanionOverlayService.sendStatus(service, "turn_dispatch", "skip", "protected_screen", null, turnId, 40);
                service.finishTurn("abort", "protected_screen", turnId);
                service.cancelPendingTask();
                service.setAwaitingReply(false);
                service.endActiveTurn("protected-screen");
                String spokenText = service.getString(R.string.screen_share_protected_voice_reply);
                Intrinsics.n(spokenText, "getString(...)");
                service.endVoiceTurn(spokenText, "protected-screen", true);
                return;
            }
            // Any other code treats the argument as spoken text: it stops the capture controller
            // if one exists, then passes the text to StringHelper.logPreview with 30.
            default: {
                CompanionOverlayService service = this.service;
                Intrinsics.o(service, "this$0");
                String spokenText = this.argument;
                Intrinsics.o(spokenText, "$spokenText");
                AsrSessionRef captureController = service.captureController;
                if (captureController != null) {
                    captureController.stop("capture-stopped");
                }

                StringHelper.logPreview(30, spokenText);
                return;
            }
        }
    }
}
