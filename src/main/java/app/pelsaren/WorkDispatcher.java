package app.pelsaren;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Runs one FetchRequest of the radio (launched in RadioController's main scope): waits delayMs,
 * fetches the segment on the IO dispatcher (TokenRequestContinuation) and hands the resulting
 * actions back to the controller. A success is stored as the pending segment; failures are sorted
 * into retry, vitality, disabled or failed.
 */
public final class WorkDispatcher extends SuspendLambda implements TwoArgFunction {
    public int label;
    public final FetchRequest request;
    public final RadioController owner;

    public WorkDispatcher(FetchRequest request, RadioController owner, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WorkDispatcher(this.request, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WorkDispatcher) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        FetchRequest request = this.request;
        RadioController owner = this.owner;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                if (request.delayMs > 0) {
                    this.label = 1;
                    if (CoroutineBuilders.delay(request.delayMs, this) == suspended) {
                        return suspended;
                    }
                }
                // fall through
            case 1:
                if (this.label == 1) {
                    ResultKt.throwOnFailure(obj);
                }
                // The token is read after the delay, so a token saved during the wait is used.
                String token = PelsaRenCore.getToken(owner.appContext);
                this.label = 2;
                obj = CoroutineBuilders.withContext(Dispatchers.IO,
                        new TokenRequestContinuation(token == null ? "" : token, owner, request, null), this);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Object outcome = ((Result2) obj).value;
        RadioPlaybackState state = owner.playbackState;
        // The outstanding plan is cleared only while it still names this request.
        Want outstanding = state.lastPlayedPlan;
        if (outstanding != null && d10.e(outstanding.slot, request.slot) && outstanding.mode == request.reaction) {
            state.lastPlayedPlan = null;
        }
        List actions;
        if (!(outcome instanceof Failure2)) {
            Segment segment = (Segment) outcome;
            if (state.state == RadioState.GOODNIGHT || state.state == RadioState.STOPPED) {
                actions = EmptyItems.INSTANCE;
            } else if (!d10.e(request.slot, state.currentPlan.slot)) {
                // A result for a slot that is no longer current is not stored.
                actions = state.playbackItems();
            } else {
                state.replayCount = 0;
                state.pendingSegment = new FetchedReaction(segment, request.reaction);
                actions = state.playbackItems();
            }
        } else {
            Throwable error = ((Failure2) outcome).exception;
            if (error instanceof CancellationException) {
                throw (CancellationException) error;
            }
            // Errors without a companion code are treated as network errors.
            ErrorKind2 kind = error instanceof CompanionException ? ((CompanionException) error).code : ErrorKind2.NETWORK;
            if (!d10.e(request.slot, state.currentPlan.slot)) {
                actions = state.playbackItems();
            } else if (kind == ErrorKind2.INVALID_PIN) {
                actions = state.transitionWithError(RadioState.DISABLED, kind, StopAudio.INSTANCE);
            } else {
                // A tier lock is not counted as a retry; it only marks vitality as required.
                if (kind == ErrorKind2.TIER_LOCKED) {
                    state.vitalityRequired = true;
                } else {
                    state.replayCount++;
                }
                if (state.state != RadioState.PREPARING) {
                    state.suppressed = true;
                    actions = EmptyItems.INSTANCE;
                } else if (state.vitalityRequired) {
                    actions = state.transitionWithError(RadioState.VITALITY, kind);
                } else if (state.replayCount <= 1) {
                    Want plan = state.currentPlan;
                    // The retry is marked outstanding, so its own result clears it above.
                    state.lastPlayedPlan = plan;
                    actions = ListHelpers.listOfOne(new FetchRequest(plan.slot, plan.mode,
                            kind == ErrorKind2.RATE_LIMIT ? 5000L : 0L, state.fetchImmediately, plan.token));
                } else {
                    actions = state.transitionWithError(RadioState.FAILED, kind);
                }
            }
        }
        owner.processActions(actions);
        return Unit.INSTANCE;
    }
}
