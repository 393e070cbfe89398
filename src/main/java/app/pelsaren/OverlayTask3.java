/*
 * One callback object whose behaviour is fixed by caseIndex at construction. invoke either builds
 * a helper bound to the service (affection store, event-stream clients, audio routing and focus,
 * playback), or returns a String from resolveToken, a Boolean from evaluateCondition, or
 * Unit.INSTANCE after performAction runs a side effect. All state it reads or writes lives on the
 * held CompanionOverlayService, including its shared preferences, speech gate, handler and
 * timestamps. Some cases create further OverlayTask3 instances (index 0 for a speech-gate request,
 * index 12 for audio focus), so this class also supplies callbacks that its own results run later.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.voicecore.NativeChatterController;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

// Callback bound to CompanionOverlayService; caseIndex selects which action it performs.
public final class OverlayTask3 extends LambdaBase implements OverlayFocusCallback {

    public final CompanionOverlayService service;
    /**
     * Selects the branch in invoke, resolveToken, evaluateCondition and performAction. Each helper
     * has its own default, so an index handled by invoke alone lands in a helper's default if that
     * helper is called directly.
     */
    public final int caseIndex;

    public OverlayTask3(CompanionOverlayService service, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // Cases that only run performAction fall through to return Unit.INSTANCE. Any index
        // without its own case, such as 14, reaches performAction's default branch, which turns
        // vision off or asks first.
        switch (caseIndex) {
            case 0: performAction(); break;
            case 1: {
                // A new AffectionStore is built on every call; nothing is cached here.
                return new AffectionStore(this.service);
            }
            case 2: {
                // The base URL is trimmed of whitespace and then of trailing '/' characters, so
                // the value passed on never ends with a slash.
                String baseUrl = StringsJVM.trimEnd(
                        StringsJVM.trim("https://api.companion-app.example").toString(), '/');
                Context context = this.service;
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = appContext.getSharedPreferences("pelsaren_auth_production", 0);
                String accessToken = prefs.getString("access_token", null);
                String accessToken0 = accessToken != null ? StringsJVM.trim(accessToken).toString() : null;
                // A missing token and a whitespace-only token both become null; for example, three
                // stored spaces trim to length 0. With no token, the expression below returns null
                // instead of a client.
                if (accessToken0 == null || accessToken0.length() <= 0) accessToken0 = null;
                CompanionOverlayService service0 = this.service;
                // Cases 2 and 3 differ only in the last two arguments to
                // EventStreamClient.forService: 12 and 0 here, 60 and 1 in case 3.
                return (!StringsJVM.isBlank(baseUrl) && accessToken0 != null && !StringsJVM.isBlank(accessToken0))
                        ? EventStreamClient.forService(baseUrl, accessToken0, service0, 12L, 0)
                        : null;
            }
            case 3: {
                String baseUrl = StringsJVM.trimEnd(
                        StringsJVM.trim("https://api.companion-app.example").toString(), '/');
                Context context = this.service;
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = appContext.getSharedPreferences("pelsaren_auth_production", 0);
                String token = prefs.getString("access_token", null);
                String token0 = token != null ? StringsJVM.trim(token).toString() : null;
                if (token0 == null || token0.length() <= 0) token0 = null;
                CompanionOverlayService service0 = this.service;
                return (!StringsJVM.isBlank(baseUrl) && token0 != null && !StringsJVM.isBlank(token0))
                        ? EventStreamClient.forService(baseUrl, token0, service0, 60L, 1)
                        : null;
            }
            case 4: performAction(); break;
            // Cases 5, 6, 9, 16, 18, 20 and 22 return the String from resolveToken, which switches
            // on the same caseIndex.
            case 5: return resolveToken();
            case 6: return resolveToken();
            // Cases 7 and 27 return evaluateCondition's Boolean. Case 7 checks whether speech is
            // busy; 27 falls to that method's default and tries to claim the speech gate.
            case 7: return evaluateCondition();
            case 8: {
                // Snapshot of the current companion situation
                CompanionOverlayService service = this.service;

                // This is the same test as evaluateCondition case 7, written inline. The three
                // cheap checks come first, so playbackManager is only read when all of them pass.
                boolean flag5; // true while speech is busy or pending
                if (!CoroutineStatus.isBusy() && service.chatState != CallState.TALKING && !service.destroyed) {
                    SpeechController voiceUi = service.playbackManager;
                    if (voiceUi == null) {
                        // If throwUninitialized ever returns, throw null raises a
                        // NullPointerException, so this branch never continues with a null
                        // manager.
                        RuntimeChecks.throwUninitialized("playbackManager");
                        throw null;
                    }
                    if (!voiceUi.hasPendingSpeech()) flag5 = false;
                    else flag5 = true;
                } else {
                    flag5 = true;
                }

                long now = System.currentTimeMillis();
                long createdAt = service.createdAt;
                long lastActivityMillis = service.lastActivityMillis;
                long lastTurnMillis = service.lastTurnMillis;
                long expiresAtMs = service.expiresAtMs;
                long lastSessionEndMillis = service.lastSessionEndMillis;

                // Find most recent event time
                long[] times = new long[]{lastActivityMillis, lastTurnMillis, expiresAtMs, lastSessionEndMillis};
                int maxIndex = 0;
                // The scan starts from createdAt, so elapsed3 ends as the latest of createdAt and
                // the four timestamps, and unset zero entries never win. Example: createdAt 1000,
                // activity 5000, turn 3000, the other two 0 gives 5000.
                long elapsed3 = createdAt;
                while (maxIndex < 4) {
                    long t = times[maxIndex];
                    if (t > elapsed3) {
                        elapsed3 = t;
                    }
                    maxIndex++;
                }

                long msSinceLastEvent = now - elapsed3;
                // A timestamp later than now, such as a future expiresAtMs, makes the gap
                // negative. The coerceAtLeast call with 0 keeps the reported gap from going below
                // 0: now 10000 and latest 12000 give -2000, reported as 0.
                long delta1 = RuntimeChecks.coerceAtLeast(msSinceLastEvent, 0L);
                long msSinceCreated = RuntimeChecks.coerceAtLeast(now - createdAt, 0L);

                Long delta2;
                // delta2, the time since the last user activity, is only filled in when speech is
                // idle and an activity time has been recorded (positive). Otherwise the snapshot
                // carries null.
                if (!flag5 && lastActivityMillis > 0) {
                    long msSinceActivity = now - lastActivityMillis;
                    delta2 = RuntimeChecks.coerceAtLeast(msSinceActivity, 0L);
                } else {
                    delta2 = null;
                }

                boolean isSpeaking = service.speaking;
                boolean isExpanded = service.panelState == OverlayMode.EXPANDED;
                Integer affectionScore = ((AffectionStore) service.affectionStore.getValue()).getScore();

                // Calendar field 11 is HOUR_OF_DAY, so currentHour is the local hour from 0 to 23.
                int currentHour = Calendar.getInstance().get(11);
                service.updateTranscript();

                // appState starts as "none". It becomes "in_match" if there is a pending message,
                // else if eventEngine has a current game, else if ListenerRegistry2 has a current
                // provider, checked in that order. The after-match window is only tested when none
                // of these apply.
                String appState = "none";
                if (service.pendingMessage != null) {
                    appState = "in_match";
                } else {
                    GameSessionTracker tracker = service.eventEngine;
                    if (tracker == null) {
                        RuntimeChecks.throwUninitialized("eventEngine");
                        throw null;
                    }
                    if (tracker.getCurrentGame() != null) {
                        appState = "in_match";
                    } else {
                        CopyOnWriteArrayList listeners = ListenerRegistry2.listeners;
                        if (ListenerRegistry2.currentProvider != null) {
                            appState = "in_match";
                        } else {
                            long now0 = System.currentTimeMillis();
                            long elapsed5 = service.lastSessionEndMillis;
                            long afterMatchWindowMs = 120000L;
                            long delta3 = now0 - elapsed5;
                            // justEnded needs a recorded end time and 0 to 120000 ms elapsed since
                            // it, inclusive. An end 90000 ms ago gives "after_match". An end
                            // 130000 ms ago, or a clock that moved backwards (negative delta),
                            // leaves "none".
                            boolean justEnded = (elapsed5 > 0)
                                    && 0L <= delta3
                                    && delta3 <= afterMatchWindowMs;
                            if (justEnded) appState = "after_match";
                        }
                    }
                }

                Object result = new SituationSnapshot(
                        isSpeaking, isExpanded, delta1, delta2, msSinceCreated,
                        affectionScore, currentHour, appState, 1120);
                return result;
            }
            case 9: return resolveToken();
            case 10: {
                CompanionOverlayService service = this.service;
                // A new CallAudioRouter is returned on every call.
                return new CallAudioRouter(service);
            }
            case 11: {
                CompanionOverlayService service = this.service;
                // Returns null when the service has no chatterController. Otherwise the controller
                // is wrapped in a ChatterRef and paired with a new AudioFocusController2 in a
                // PlaybackController2.
                if (service.chatterController != null) {
                    NativeChatterController controller = service.chatterController;
                    ChatterRef ref = new ChatterRef(controller);
                    AudioFocusController2 focus = new AudioFocusController2(service);
                    return new PlaybackController2(ref, focus);
                }
                return null;
            }
            case 12: performAction(); break;
            case 13: {
                CompanionOverlayService service = this.service;
                // The focus controller gets the service's mainHandler and a task with index 12.
                // That task's performAction toggles pause, or asks the playback controller to stop
                // while the service is restarting.
                return new AudioFocusController(
                        service,
                        service.mainHandler,
                        new OverlayTask3(service, 12));
            }
            case 15: performAction(); break;
            case 16: return resolveToken();
            case 17: performAction(); break;
            case 18: return resolveToken();
            case 19: performAction(); break;
            case 20: return resolveToken();
            case 21: {
                // This case uses the same URL and token checks as cases 2 and 3, but constructs
                // the client directly with the service's avatarId instead of going through
                // forService.
                String baseUrl = StringsJVM.trimEnd(
                        StringsJVM.trim("https://api.companion-app.example").toString(), '/');
                CompanionOverlayService service0 = this.service;
                Context context = service0;
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = appContext.getSharedPreferences("pelsaren_auth_production", 0);
                String accessToken = prefs.getString("access_token", null);
                String accessToken0 = accessToken != null ? StringsJVM.trim(accessToken).toString() : null;
                if (accessToken0 == null || accessToken0.length() <= 0) accessToken0 = null;
                return (!StringsJVM.isBlank(baseUrl) && accessToken0 != null && !StringsJVM.isBlank(accessToken0))
                        ? new EventStreamClient(baseUrl, accessToken0, service0.avatarId)
                        : null;
            }
            case 22: return resolveToken();
            case 23: performAction(); break;
            case 24: performAction(); break;
            case 25: performAction(); break;
            case 26: performAction(); break;
            case 27: return evaluateCondition();
            case 28: performAction(); break;
            default: performAction(); break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns a String chosen by caseIndex: the trimmed access token from the
     * "pelsaren_auth_production" preferences, a session key from the service, or an avatar or
     * character id. A null result means no usable token.
     */
    public final String resolveToken() {
        switch (caseIndex) {
            case 5:
            case 9:
            case 18: {
                Context context = this.service;
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = appContext.getSharedPreferences("pelsaren_auth_production", 0);
                String raw = prefs.getString("access_token", null);
                String token = raw != null ? StringsJVM.trim(raw).toString() : null;
                // A token that is empty after trimming returns null, so callers never receive a
                // blank token from this path.
                if (token == null || token.length() <= 0) return null;
                return token;
            }
            case 6: return this.service.buildSessionKey();
            // This is the same preference lookup as cases 5, 9 and 18.
            case 16: {
                Context context = this.service;
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = appContext.getSharedPreferences("pelsaren_auth_production", 0);
                String raw = prefs.getString("access_token", null);
                String token = raw != null ? StringsJVM.trim(raw).toString() : null;
                if (token == null || token.length() <= 0) return null;
                return token;
            }
            case 20: {
                // During a call the service's avatarId is used; otherwise the id comes from
                // CharacterSelection for this service.
                boolean isCall = this.service.callMode;
                if (isCall) return this.service.avatarId;
                return CharacterSelection.currentCharacterId(this.service);
            }
            default: {
                // Index 22 from invoke reaches this default and gets the same session key as case
                // 6.
                return this.service.buildSessionKey();
            }
        }
    }

    /**
     * Returns a boxed Boolean. Index 7 reports whether speech is busy or pending. Any other index,
     * 27 from invoke, tries to acquire the speech gate and records the grant on the service.
     */
    public final Boolean evaluateCondition() {
        boolean flag = false;
        switch (caseIndex) {
            case 7: {
                // true while speech is busy or pending
                boolean busy = CoroutineStatus.isBusy();
                boolean activity = this.service.chatState == CallState.TALKING;
                // These checks short-circuit to true without touching playbackManager, so a
                // missing manager only throws when all three are false.
                if (busy || activity || this.service.destroyed) {
                    return true;
                }
                SpeechController ui = this.service.playbackManager;
                if (ui == null) {
                    RuntimeChecks.throwUninitialized("playbackManager");
                    throw null;
                }
                flag = ui.hasPendingSpeech();
                return flag;
            }
            default: {
                // Try to acquire the speech gate for proactive vision
                CompanionOverlayService service = this.service;
                // If the gate already treats the last playback state as active, nothing is
                // requested and false is returned.
                boolean isActive = service.speechGate.isActive(service.lastPlaybackState);
                if (!isActive) {
                    // The request carries a new task with index 0, whose performAction reports
                    // "user-turn-preempted" to handleGameMoment.
                    ButtonClickHandler synth = service.speechGate.request(SpeechRequestKind.PROACTIVE_VISION,
                            new OverlayTask3(service, 0));
                    // A null grant leaves the result false. A non-null grant is stored first and
                    // then checked again with isActive; if it is not active it is cleared, so this
                    // path never leaves an inactive grant in lastPlaybackState.
                    if (synth != null) {
                        service.lastPlaybackState = synth;
                        boolean canStart = service.speechGate.isActive(service.lastPlaybackState);
                        flag = canStart;
                        if (!canStart) {
                            service.lastPlaybackState = null;
                            flag = false;
                        }
                    }
                    return flag;
                }
                return false;
            }
        }
    }

    /**
     * Runs the side effect for caseIndex on the service. Any index without its own case, such as
     * 14, takes the vision-disable path in default.
     */
    public final void performAction() {
        CompanionOverlayService service = this.service;
        switch (caseIndex) {
            case 0: {
                service.handleGameMoment("user-turn-preempted");
                break;
            }
            case 4: {
                service.handleGameMoment("user-speech");
                break;
            }
            case 12: {
                // While the service is restarting, stopping the playback controller (if there is
                // one) replaces the pause toggle.
                if (!service.isRestarting) {
                    service.togglePause();
                } else {
                    PlaybackController2 pu = service.getPlaybackController();
                    if (pu != null) pu.requestStop();
                }
                break;
            }
            case 15: {
                // Streaming is marked finished before the event is sent. OverlayActionRunnable
                // index 1 is posted to mainHandler, so it runs on the handler's thread after this
                // call returns rather than inline.
                service.setLlmStreaming(false);
                service.notifyEvent("llm-complete-streaming-end");
                service.mainHandler.post(new OverlayActionRunnable(service, 1));
                break;
            }
            case 17: {
                service.clearPendingUtterance2("voice-turn-ws-pcm");
                break;
            }
            case 19: {
                // The steps run in order: detach the frame source listener, clear the active call
                // id, then reset the playback controller if one exists.
                VoiceFrameSourceImpl frameSource = service.frameSource;
                frameSource.listener = null;
                service.activeCallId = null;
                PlaybackController2 pu = service.getPlaybackController();
                if (pu != null) pu.reset();
                break;
            }
            case 23: {
                service.clearSpeechTurn("probe-ended-without-playback");
                break;
            }
            case 24: {
                // Posting defers OverlayActionRunnable index 7 to the main handler's thread; cases
                // 24 and 28 differ only in the runnable index.
                service.mainHandler.post(new OverlayActionRunnable(service, 7));
                break;
            }
            case 25: {
                service.cutHistory("match_start");
                break;
            }
            case 26: {
                service.clearPendingUtterance2("game-moment-stream-pcm");
                break;
            }
            case 28: {
                service.mainHandler.post(new OverlayActionRunnable(service, 10));
                break;
            }
            default: {
                // While screen capture is running, ask for confirmation before disabling vision
                if (PelsaRenCore.mediaProjection != null) {
                    ScreenCapturer sess = PelsaRenCore.projectionSession;
                    boolean active = sess != null && sess.captureActive;
                    // The confirmation dialog is only offered while capture is live with both a
                    // virtualDisplay and an imageReader. With no mediaProjection, or any of these
                    // missing, vision is disabled at once at the end.
                    if (active && sess.virtualDisplay != null && sess.imageReader != null) {
                        // Without overlay permission the dialog cannot be shown, so the service's
                        // fallback runs and this method returns without disabling vision.
                        if (!Settings.canDrawOverlays(service)) {
                            service.handleOverlayUnavailable();
                            return;
                        }
                        // Inflation and the AppCompat builder both use this themed wrapper around
                        // the service rather than the bare service context.
                        ThemedContext themed = new ThemedContext(service, R.style.Theme_PelsaRen);
                        View view = LayoutInflater.from(themed).inflate(R.layout.dialog_overlay_vision_disable, null);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(themed);
                        builder.setView(view);
                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        // Cancel is wired to a DialogButtonListener with index 2. Confirm is wired
                        // to a VisionDialogListener that also receives the service.
                        view.findViewById(R.id.btnCancel).setOnClickListener(new DialogButtonListener(dialog, 2));
                        view.findViewById(R.id.btnConfirm).setOnClickListener(new VisionDialogListener(0, dialog, service));
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // TYPE_APPLICATION_OVERLAY
                            window.setType(2038);
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        // If showOverlayDialog reports failure, the fallback runs. No path that
                        // shows or tries to show the dialog calls disableVision here.
                        if (!CompanionOverlayService.showOverlayDialog(dialog, "vision-disable")) {
                            service.handleOverlayUnavailable();
                            return;
                        }
                        // The size is applied after showing, reading the window again: 280 dp
                        // wide, with -2 (WRAP_CONTENT) as the height.
                        Window shownWindow = dialog.getWindow();
                        if (shownWindow != null) {
                            shownWindow.setLayout(service.dpToPx(280), -2);
                        }
                        return;
                    }
                }
                service.disableVision();
                break;
            }
        }
    }
}
