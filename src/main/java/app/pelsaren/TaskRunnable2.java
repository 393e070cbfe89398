/*
 * Runs one of three delayed callbacks, chosen by kind, and each first checks that its token still
 * matches the target's current sequence so stale posts do nothing. Kind 0 handles a ContextResult
 * for a Presenter: it forces idle, prefetches, or plays a clip and schedules the next tick. Kind 1
 * ends a CallSpeechController wait by playing the next queued or return state. Any other kind acts
 * on a CompanionCallController's call-accept result, dismissing on success or a missing result and
 * tearing the call down on rejection.
 */
package app.pelsaren;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TaskRunnable2 implements Runnable {
    /**
     * 0, 1 or any other value selects the branch in run; the first constructor always sets 1.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final long token;

    public TaskRunnable2(long token, CallSpeechController target, ScopeContext payload) {
        this.kind = 1;
        this.token = token;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable2(Object target, long token, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.token = token;
        this.payload = payload;
    }

    public final void run() {
        boolean playRequested = false;
        int kind = this.kind;
        long token = this.token;
        Object payload = this.payload;
        Object target = this.target;
        ScopeContext intent = null;
        switch (kind) {
            case 0:
                Presenter presenter = (Presenter) target;
                ContextResult contextResult = (ContextResult) payload;
                d10.o(presenter, "this$0");
                // Drops the tick when the presenter is inactive, when a newer token has replaced
                // this one, or when idle has been forced.
                if (!presenter.active || presenter.activeToken != token || presenter.idleForced) {
                    return;
                }
                // A null result keeps the loop alive: the next tick is scheduled with the delay
                // presenter.timing gives for 12000 and 28001.
                if (contextResult == null) {
                    presenter.scheduleTick(token, presenter.timing.nextDelay(12000L, 28001L));
                    return;
                }
                String type = contextResult.type;
                if (d10.e(type, "force_idle")) {
                    // While idleForced stays set, every later tick for this presenter returns at
                    // the guard above. This path schedules no further tick.
                    presenter.idleForced = true;
                    ScopeContext idleIntent = new ScopeContext("idle_calm", 250L, null, null, UtteranceCategory.AMBIENT, 100, true, null, null, 1590);
                    presenter.motionSink.invoke(idleIntent);
                    ButtonClickHandler buttonClickHandler = presenter.clickHandler;
                    if (buttonClickHandler != null) {
                        buttonClickHandler.trigger();
                    }
                } else {
                    // Only a play result whose primary fails yi2.Q0 takes the play path. Anything
                    // else only prefetches, including a play result whose primary passes yi2.Q0.
                    if (d10.e(type, "play") && !yi2.Q0(contextResult.primary)) {
                        playRequested = true;
                    }
                    ir0 prefetchSink = presenter.prefetchSink;
                    long delayMs = contextResult.delayMs;
                    List prefetchStates = contextResult.prefetchStates;
                    if (!playRequested) {
                        if (!prefetchStates.isEmpty()) {
                            " prefetch="
                                    .concat(fv.N1((Iterable) fv.W1((Iterable) prefetchStates, 6), ",", null, null, LambdaDispatcher.HINT_STATE_ID, 30));
                        }
                        // Prefetch path: the hint state ids go to prefetchSink when there are any,
                        // and the next tick uses d10.s of delayMs and 12000.
                        if (!prefetchStates.isEmpty()) {
                            Iterable<DirectorPrefetchHint> iterable = prefetchStates;
                            ArrayList prefetchIds = new ArrayList(bv.x1(iterable));
                            for (DirectorPrefetchHint hint : iterable) {
                                prefetchIds.add(hint.stateId);
                            }
                            prefetchSink.invoke(prefetchIds);
                        }
                        presenter.scheduleTick(token, d10.s(delayMs, 12000L));
                        return;
                    }
                    String primary = contextResult.primary;
                    AudioRouteRepo audioRouteRepo = presenter.routeRepo;
                    audioRouteRepo.push(primary);
                    // Keeps the route repository small by calling evictOldest after each push
                    // until its size is three or less.
                    while (audioRouteRepo.size > 3) {
                        audioRouteRepo.evictOldest();
                    }
                    if (ConsumptionRecord.PLAY_TRACKED_STATES.contains(primary)) {
                        presenter.lastPlayedAt.put(primary, Long.valueOf(System.currentTimeMillis()));
                    }
                    if (ConsumptionRecord.QUEUE_TRACKED_STATES.contains(primary)) {
                        presenter.lastQueuedAt.put(primary, Long.valueOf(System.currentTimeMillis()));
                    }
                    presenter.currentSource = contextResult.source;
                    presenter.currentSubState = null;
                    presenter.currentClip = primary;
                    presenter.currentSince = System.currentTimeMillis();
                    // holdMs takes the larger of minDelay and the stored duration (0 when none is
                    // stored) and passes it to d10.x with 250 and 15000. Example: minDelay 800 and
                    // a stored 3000 give 3000 before d10.x.
                    Long storedDuration = (Long) presenter.durationLookup.invoke(primary);
                    long longValue = storedDuration != null ? storedDuration.longValue() : 0L;
                    long holdMs = d10.x(Math.max(contextResult.minDelay, longValue), 250L, 15000L);
                    presenter.nextDeadline = d10.s(delayMs, 12000L);
                    Presenter.recentStates.record(primary);
                    Collection stateList = (Collection) contextResult.stateList;
                    // Without explicit states, fall back to the clip itself and its fallback state.
                    List states = (List) (stateList.isEmpty() ? s21.n0(new String[]{primary, contextResult.fallback}) : stateList);
                    // requestedStates collects, in order, the clip states, the secondary state
                    // (idle_calm when yi2.Q0 holds for it) and every prefetch hint id. It is
                    // handed to prefetchSink through s21.i.
                    ChatMessageList requestedStates = new ChatMessageList();
                    requestedStates.addAll((Collection) states);
                    String secondary = contextResult.secondary;
                    String secondaryOrIdle;
                    if (yi2.Q0(secondary)) {
                        secondaryOrIdle = "idle_calm";
                    } else {
                        secondaryOrIdle = secondary;
                    }
                    if (!yi2.Q0(secondaryOrIdle)) {
                        requestedStates.add(secondaryOrIdle);
                    }
                    for (DirectorPrefetchHint hint : (List<DirectorPrefetchHint>) prefetchStates) {
                        requestedStates.add(hint.stateId);
                    }
                    prefetchSink.invoke(s21.i(requestedStates));
                    String clip = contextResult.primary;
                    if (yi2.Q0(secondary)) {
                        secondary = "idle_calm";
                    }
                    UtteranceSource2 utteranceSource2 = UtteranceSource2.INDEPENDENT;
                    UtteranceCategory utteranceCategory = UtteranceCategory.AMBIENT;
                    int intensity = d10.w(contextResult.intensity, 0, 100);
                    boolean durable = contextResult.durable;
                    ScopeContext playIntent = new ScopeContext(clip, holdMs, secondary, utteranceSource2, utteranceCategory, intensity, durable, null, states, 518);
                    // The motion sender gets the play intent together with a TaskCallback of kind
                    // 6 over this presenter and result.
                    TaskCallback taskCallback = new TaskCallback(presenter, 6, contextResult);
                    presenter.motionSender.invoke(playIntent, taskCallback);
                    // Example: with nextDeadline 12000 and holdMs 3000, d10.s receives 15000 and
                    // 15000.
                    presenter.scheduleTick(token, d10.s(presenter.nextDeadline + holdMs, holdMs + 12000L));
                    return;
                }
                return;
            case 1:
                CallSpeechController callSpeechController = (CallSpeechController) target;
                ScopeContext resolvedIntent = (ScopeContext) payload;
                AudioSessionFactory audioSessionFactory = CallSpeechController.DEFAULT_CONFIG;
                d10.o(callSpeechController, "this$0");
                d10.o(resolvedIntent, "$resolved");
                // Ignores the callback unless its token is the controller's current waitCall and
                // the controller's intent is still this exact resolved intent.
                if (token != callSpeechController.waitCall || callSpeechController.intent != resolvedIntent) {
                    return;
                }
                // When suppressed, the next queued intent from stateStore takes over; otherwise
                // the controller's intent becomes null.
                if (callSpeechController.suppressed) {
                    intent = (ScopeContext) callSpeechController.stateStore.poll();
                }
                callSpeechController.intent = intent;
                String state;
                // The state to play is the queued intent's state, else the resolved intent's
                // returnState, mapped through release before play. DEFAULT_CONFIG then records the
                // resolved intent's own state.
                if (intent == null || (state = intent.state) == null) {
                    state = resolvedIntent.returnState;
                }
                String resolvedState = (String) callSpeechController.release.invoke(state);
                d10.e(resolvedState, state);
                callSpeechController.play.invoke(resolvedState);
                CallSpeechController.DEFAULT_CONFIG.setState(resolvedIntent.state);
                Finishable sessionHandler = callSpeechController.sessionStartOverride;
                if (sessionHandler != null) {
                    sessionHandler.invoke();
                }
                callSpeechController.flushLatestCall();
                return;
            default:
                CompanionCallController companionCallController = (CompanionCallController) target;
                CallAcceptResult callAcceptResult = (CallAcceptResult) payload;
                d10.o(companionCallController, "this$0");
                // Stops if the controller was destroyed or its callSequence no longer equals this
                // token.
                if (companionCallController.destroyed.get() || token != companionCallController.callSequence.get()) {
                    return;
                }
                // A null result logs a warning and dismisses with call_accept_fallback; an
                // accepted result dismisses with a null reason.
                if (callAcceptResult == null) {
                    PelsaRenCore.logWarning("CompanionStart", "call-accept unavailable; proceed and rely on voice start gate");
                    companionCallController.dismissWithReason("call_accept_fallback");
                    return;
                } else if (callAcceptResult.accepted) {
                    companionCallController.dismissWithReason(null);
                    return;
                } else {
                    // Rejection closes the overlay, releases the tone, clears connecting, tells
                    // listeners false and stops the session. It then shows the result's message,
                    // or the companion_call_rejected string when there is none.
                    companionCallController.overlayHost.close();
                    companionCallController.releaseTone();
                    companionCallController.connecting.set(false);
                    companionCallController.notifyListeners(false);
                    OverlayController.stopSession();
                    AppCompatActivity activity = companionCallController.hostActivity;
                    String message = callAcceptResult.message;
                    if (message == null) {
                        message = activity.getString(R.string.companion_call_rejected);
                        d10.n(message, "getString(...)");
                    }
                    PelsaRenCore.showToastDefault(activity, message, 1, 8);
                    PelsaRenCore tracker = PelsaRenCore.instance;
                    String reasonCode = callAcceptResult.reasonCode;
                    // A missing reasonCode is tracked as boundary_cooldown. The pending result
                    // callback, if set, receives FALSE once and is then cleared.
                    tracker.trackCompanionStart(activity, reasonCode == null ? "boundary_cooldown" : reasonCode, false);
                    ir0 pendingResult = companionCallController.pendingResult;
                    if (pendingResult != null) {
                        pendingResult.invoke(Boolean.FALSE);
                    }
                    companionCallController.pendingResult = null;
                    return;
                }
        }
    }
}
