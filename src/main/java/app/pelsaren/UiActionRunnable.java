/*
 * Runs one of five deferred UI callbacks, chosen by kind, with the owner and two arguments cast to
 * the types that branch expects. Kind 0 finishes a chat turn: it settles the voice waiting state
 * and the typing indicator, reloads messages, then shows a boundary-withdraw dialog or a cooldown
 * toast. Kind 1 chooses a motion cue state and stages it. Kind 2 ends an overlay speech turn and
 * starts the next step. Kind 3 launches a mini-game event job, and any other kind updates wardrobe
 * progress text. Kinds 1, 2 and the wardrobe branch compare token with the owner's current
 * sequence, turn or request id and return early when it has moved on, so a late run changes
 * nothing.
 */
package app.pelsaren;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

// Runs one of several deferred UI actions, selected by kind.
public final class UiActionRunnable implements Runnable {
    /**
     * Branch selector: 0 chat activity, 1 playback director, 2 overlay service, 3 mini-game
     * fragment; every other value runs the wardrobe branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind: message id (0), cue sequence number (1), turn start time in ms (2),
     * event token (3), request id (wardrobe).
     */
    public final long token;
    /**
     * Cast in run() to the class that kind expects, so a mismatched kind and owner fail with
     * ClassCastException when the runnable executes.
     */
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * General constructor for kinds 1, 2 and the wardrobe branch; the caller must pass owner and
     * argument types that match kind.
     */
    public UiActionRunnable(long token, Object owner, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.token = token;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixes kind 0; messageId becomes token, so ids of zero or less skip the voice-phase lookup in
     * run().
     */
    public UiActionRunnable(ChatActivity chatActivity, long messageId, MessageStore batchStore, ChatResult result) {
        this.kind = 0;
        this.owner = chatActivity;
        this.token = messageId;
        this.firstArg = batchStore;
        this.secondArg = result;
    }

    /**
     * Fixes kind 3; the JSON message is firstArg and the extra string is secondArg, an order that
     * differs from the parameter order.
     */
    public UiActionRunnable(MiniGameFragment miniGameFragment, JSONObject message, long token, String extra) {
        this.kind = 3;
        this.owner = miniGameFragment;
        this.firstArg = message;
        this.token = token;
        this.secondArg = extra;
    }

    @Override
    public final void run() {
        String userIdOrEmpty = "";
        boolean matches = false;
        // Starts true, and only one branch runs per call. The kind 0 cooldown path clears it when
        // the stored user id trims to empty, and kind 2 clears it when the stream source is
        // missing or not closing.
        boolean flag = true;
        String userId = null;
        switch (this.kind) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) this.owner;
                MessageStore chatMessageDb = (MessageStore) this.firstArg;
                ChatResult voiceOutcome = (ChatResult) this.secondArg;
                ExecutorService executorService = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                d10.o(chatMessageDb, "$batchStore");
                d10.o(voiceOutcome, "$result");
                // A destroyed activity gets no reload, dialog or toast.
                if (chatActivity.isDestroyed()) {
                    return;
                }
                long messageId = this.token;
                boolean waitingHandled = false;
                // Only a positive id whose stored message is in voice phase "waiting" enters the
                // wait path: the phase is gated, typing is shown, and the voice controller marks
                // the message waiting.
                if (messageId > 0) {
                    ChatMessage storedMessage = chatMessageDb.findById(messageId);
                    if (d10.e(storedMessage != null ? storedMessage.voicePhase : null, "waiting")) {
                        chatMessageDb.gateVoicePhase(messageId);
                        chatActivity.setTypingVisible(true, false);
                        UtteranceSession utteranceSession = chatActivity.voiceController;
                        if (utteranceSession != null) {
                            utteranceSession.setWaiting(messageId, true);
                            waitingHandled = true;
                        } else {
                            // With no voice controller the run ends in an exception here, so the
                            // later reload and dialog steps do not happen.
                            d10.v0("voice");
                            throw null;
                        }
                    }
                }
                // Outside the wait path, typing is hidden; a funnel step "voice"/"hold" is
                // recorded only when the id is positive.
                if (!waitingHandled) {
                    if (messageId > 0) {
                        PelsaRenCore.trackFunnelStepWithDefaults(chatActivity, "voice", "hold", null, "manual", 104);
                    }
                    chatActivity.setTypingVisible(false, false);
                }
                // Reload runs after the voice state update and before the boundary or cooldown
                // feedback, whichever path was taken.
                chatActivity.reloadMessages();
                ChatBoundaryWithdraw chatBoundaryWithdraw = voiceOutcome.boundaryWithdraw;
                // A boundary withdraw takes precedence over a cooldown, so at most one of the
                // dialog or the toast appears.
                if (chatBoundaryWithdraw != null) {
                    Context applicationContext = chatActivity.getApplicationContext();
                    d10.l(applicationContext);
                    // The user id is read from auth preferences and trimmed; a missing or blank id
                    // leaves userIdOrEmpty unchanged.
                    String storedUserId = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("user_id", null);
                    if (storedUserId != null) {
                        String trimmed = yi2.o1(storedUserId).toString();
                        if (trimmed != null && trimmed.length() > 0) {
                            userId = trimmed;
                        }
                    }
                    if (userId != null) {
                        userIdOrEmpty = userId;
                    }
                    String sessionCharacterId = chatActivity.getSessionCharacterId();
                    // The cooldown is recorded with the raw cooldownSec, unlike the cooldown
                    // branch, which clamps it first.
                    BoundaryCooldownStore.record(chatActivity, chatBoundaryWithdraw.cooldownSec, userIdOrEmpty, sessionCharacterId);
                    View dialogView = LayoutInflater.from(chatActivity).inflate(R.layout.dialog_boundary_withdraw, null);
                    ((TextView) dialogView.findViewById(R.id.tvBoundaryWithdrawTitle)).setText(chatActivity.getString(R.string.chat_boundary_withdraw_title));
                    TextView messageView = (TextView) dialogView.findViewById(R.id.tvBoundaryWithdrawMessage);
                    String withdrawMessage = chatBoundaryWithdraw.toastMessage;
                    // When the server message fails the yi2.Q0 check, the default resource text
                    // replaces it.
                    if (yi2.Q0(withdrawMessage)) {
                        withdrawMessage = chatActivity.getString(R.string.chat_boundary_withdraw_message);
                        d10.n(withdrawMessage, "getString(...)");
                    }
                    messageView.setText(withdrawMessage);
                    DialogBuilder dialogBuilder = new DialogBuilder(chatActivity);
                    dialogBuilder.setCustomView(dialogView);
                    AppAlertDialog dialog = dialogBuilder.create();
                    // Neither back nor an outside tap closes the dialog; only the confirm button,
                    // through DialogDismissListener, dismisses it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialogView.findViewById(R.id.btnBoundaryWithdrawConfirm).setOnClickListener(new DialogDismissListener(dialog, 0));
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets the custom layout draw its own
                        // shape.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog.show();
                    // Gravity 80 is Gravity.BOTTOM, and layout (-1, -2) is MATCH_PARENT width with
                    // WRAP_CONTENT height. These are applied after show(), once the window is in
                    // use.
                    Window shownWindow = dialog.getWindow();
                    if (shownWindow != null) {
                        shownWindow.setGravity(80);
                        shownWindow.setLayout(-1, -2);
                    }
                    // The analytics event carries the withdraw's affection delta, score, cooldown
                    // and guarded flag under a fixed source tag.
                    PelsaRenCore.analyticsAnchor.trackBoundaryWithdrawDialog(chatActivity, chatBoundaryWithdraw.affectionDelta, chatBoundaryWithdraw.affectionScore, chatBoundaryWithdraw.cooldownSec, chatBoundaryWithdraw.guarded, "text_chat_boundary_withdraw");
                    return;
                } else if (voiceOutcome.cooldown) {
                    Context applicationContext = chatActivity.getApplicationContext();
                    d10.l(applicationContext);
                    String storedUserId = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("user_id", null);
                    if (storedUserId != null) {
                        String trimmed = yi2.o1(storedUserId).toString();
                        if (trimmed == null || trimmed.length() <= 0) {
                            flag = false;
                        }
                        if (flag) {
                            userId = trimmed;
                        }
                    }
                    if (userId != null) {
                        userIdOrEmpty = userId;
                    }
                    String sessionCharacterId = chatActivity.getSessionCharacterId();
                    int cooldownSec = voiceOutcome.cooldownSec;
                    // The cooldown is clamped to at least one second: 0 or -5 becomes 1, and 30
                    // stays 30.
                    BoundaryCooldownStore.record(chatActivity, cooldownSec < 1 ? 1 : cooldownSec, userIdOrEmpty, sessionCharacterId);
                    String cooldownMessage = voiceOutcome.cooldownMessage;
                    if (yi2.Q0(cooldownMessage)) {
                        cooldownMessage = chatActivity.getString(R.string.chat_boundary_cooldown);
                        d10.n(cooldownMessage, "getString(...)");
                    }
                    PelsaRenCore.showToastDefault(chatActivity, cooldownMessage, 0, 8);
                    return;
                } else {
                    // With neither a withdraw nor a cooldown, the reload is the only visible
                    // effect.
                    return;
                }
            case 1:
                PlaybackDirector playbackDirector = (PlaybackDirector) this.owner;
                CueSelection cueSelection = (CueSelection) this.firstArg;
                ConsumptionRecord cueRequest = (ConsumptionRecord) this.secondArg;
                d10.o(playbackDirector, "this$0");
                // A newer cue request has raised latestSequence, so this one is stale and dropped.
                if (this.token != playbackDirector.latestSequence.get()) {
                    return;
                }
                String mood = cueRequest.dialogueMood;
                Set set = (Set) playbackDirector.moodSource.get();
                // Candidates are collected in order: selection state ids, prefetch hint ids, the
                // selection's own state if it passes the yi2.Q0 check, then the mood's default
                // actions.
                ChatMessageList candidates = new ChatMessageList();
                boolean hasSelection = cueSelection != null;
                if (cueSelection != null) {
                    candidates.addAll(cueSelection.stateIds);
                    for (DirectorPrefetchHint directorPrefetchHint : cueSelection.prefetchHints) {
                        candidates.add(directorPrefetchHint.stateId);
                    }
                    String selectionState = cueSelection.state;
                    if (!yi2.Q0(selectionState)) {
                        candidates.add(selectionState);
                    }
                }
                candidates.addAll(PlaybackDirector.actionsForMood(mood));
                ChatMessageList candidateList = s21.i(candidates);
                ArrayList filtered = new ArrayList();
                ListIterator it = candidateList.listIterator(0);
                // Keeps candidates that pass the yi2.Q0 check and are not talk states; matches is
                // reset each pass so one hit does not carry into the next item.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    String candidate = (String) next;
                    if (!yi2.Q0(candidate) && !VoiceStates.isTalkState(candidate)) {
                        matches = true;
                    }
                    if (matches) {
                        filtered.add(next);
                    }
                    matches = false;
                }
                List stageable = fv.E1(filtered);
                // The first choice is the selection's own state, used only when action is "play"
                // and the state is usable against the mood set.
                String selectedState = (!hasSelection || !d10.e(cueSelection.action, "play") || !PlaybackDirector.isUsableCue(cueSelection.state, set)) ? null : cueSelection.state;
                // The fallback order is the first usable state id, then the first usable prefetch
                // hint, then the first usable mood action. Example: action "idle" with stateIds
                // [a, b] where only b is usable picks b.
                if (selectedState == null && hasSelection) {
                    Iterator stateIterator = cueSelection.stateIds.iterator();
                    while (stateIterator.hasNext()) {
                        String stateId = (String) stateIterator.next();
                        if (PlaybackDirector.isUsableCue(stateId, set)) {
                            selectedState = stateId;
                            break;
                        }
                    }
                    if (selectedState == null) {
                        ArrayList hintStateIds = new ArrayList(bv.x1(cueSelection.prefetchHints));
                        for (DirectorPrefetchHint hint : cueSelection.prefetchHints) {
                            hintStateIds.add(hint.stateId);
                        }
                        Iterator hintIterator = hintStateIds.iterator();
                        while (hintIterator.hasNext()) {
                            String hintStateId = (String) hintIterator.next();
                            if (PlaybackDirector.isUsableCue(hintStateId, set)) {
                                selectedState = hintStateId;
                                break;
                            }
                        }
                    }
                }
                if (selectedState == null) {
                    Iterator moodIterator = PlaybackDirector.actionsForMood(mood).iterator();
                    while (moodIterator.hasNext()) {
                        String moodAction = (String) moodIterator.next();
                        if (PlaybackDirector.isUsableCue(moodAction, set)) {
                            selectedState = moodAction;
                            break;
                        }
                    }
                }
                mr0 onStage = playbackDirector.onStage;
                // A chosen state is staged together with the filtered list. Without one, a
                // non-empty list is staged under an empty state name, and otherwise only a warning
                // is logged.
                if (selectedState != null) {
                    if (cueSelection != null) {
                        String selectionReason = cueSelection.reason;
                    }
                    onStage.invoke(selectedState, stageable);
                } else if (!stageable.isEmpty()) {
                    fv.W1(stageable, 6).toString();
                    onStage.invoke("", stageable);
                } else {
                    String action = cueSelection != null ? cueSelection.action : null;
                    String missingReason = cueSelection != null ? cueSelection.reason : null;
                    Log.w("FOMotionCue", "no stageable state mood=" + mood + " action=" + action + " reason=" + missingReason);
                }
                // While retryGate reads false, retries are scheduled under this same token, so a
                // newer sequence makes them stale too.
                if (!((Boolean) playbackDirector.retryGate.get()).booleanValue()) {
                    playbackDirector.idleHandler.get();
                    playbackDirector.scheduleRetries(this.token);
                    return;
                }
                return;
            case 2:
                long turnStartMs = this.token;
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) this.owner;
                String dispatchTurnId = (String) this.firstArg;
                LogBuffer logBuffer = (LogBuffer) this.secondArg;
                d10.o(companionOverlayService, "this$0");
                d10.o(dispatchTurnId, "$dispatchTurnId");
                d10.o(logBuffer, "$ctx");
                // Runs only for the turn that is still active; a later turn has replaced
                // activeTurnStartMs.
                if (turnStartMs != companionOverlayService.activeTurnStartMs) {
                    return;
                }
                // The call id is cleared before the rejection is reported, so a second run for
                // this turn cannot report it again.
                String callId = companionOverlayService.activeCallId;
                if (callId != null) {
                    companionOverlayService.activeCallId = null;
                    PlaybackController2 playbackController = companionOverlayService.getPlaybackController();
                    if (playbackController != null) {
                        playbackController.onSpeechRejected(callId);
                    }
                }
                // The drain result is true only when a stream source exists and reports closing. A
                // null source or an open stream gives false.
                PlaybackController2 drainController = companionOverlayService.getPlaybackController();
                if (drainController != null) {
                    CompanionStreamPlayback companionStreamPlayback = logBuffer.source;
                    if (companionStreamPlayback == null || !companionStreamPlayback.getClosing()) {
                        flag = false;
                    }
                    drainController.onPlaybackDrainResult(dispatchTurnId, flag);
                }
                // When handleBoundaryWithdraw returns false, the turn moves on: analysis when the
                // speech gate is open, voice capture otherwise.
                if (!companionOverlayService.handleBoundaryWithdraw()) {
                    if (companionOverlayService.isSpeechGateOpen()) {
                        companionOverlayService.startAnalysis();
                        return;
                    } else {
                        companionOverlayService.startVoiceCapture();
                        return;
                    }
                }
                return;
            case 3:
                MiniGameFragment miniGameFragment = (MiniGameFragment) this.owner;
                JSONObject eventMessage = (JSONObject) this.firstArg;
                long eventToken = this.token;
                String eventExtra = (String) this.secondArg;
                d10.o(miniGameFragment, "this$0");
                d10.o(eventMessage, "$message");
                // The event is dropped unless binding exists, isAdded() and hasLoaded() pass, and the
                // fragment is not destroyed.
                if (miniGameFragment.binding == null || !miniGameFragment.isAdded() || !miniGameFragment.hasLoaded() || miniGameFragment.destroyed) {
                    return;
                }
                // The job runs in the lifecycle scope of the owner the fragment returns, so it
                // follows that lifecycle rather than this runnable.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(miniGameFragment.s()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new MiniGameEventJob(eventMessage, miniGameFragment, eventToken, eventExtra).run(continuation));
                return;
            default:
                WardrobeActivity wardrobeActivity = (WardrobeActivity) this.owner;
                ReferralStoreRequest request = (ReferralStoreRequest) this.firstArg;
                String progress = (String) this.secondArg;
                d10.o(wardrobeActivity, "this$0");
                d10.o(request, "$request");
                d10.o(progress, "$progress");
                long requestId = this.token;
                // Dropped when a newer request id exists, when the current request no longer
                // equals this one, or when the activity is destroyed.
                if (requestId != wardrobeActivity.latestRequestId || !d10.e(wardrobeActivity.currentRequest, request) || wardrobeActivity.isDestroyed()) {
                    return;
                }
                // The text is stored as well as shown, so progress views set up later can read the
                // latest value; every existing view is updated now.
                wardrobeActivity.progressText = progress;
                for (TextView progressView : wardrobeActivity.progressViews) {
                    progressView.setText(progress);
                }
                return;
        }
    }
}
