/*
 * Runs a deferred playback step for PlaybackController, with the action chosen by mode. Mode 0
 * hands the intent and candidates to resolveAndPlay. Mode 1 picks a slot from the ready pack
 * states. A ready slot is applied to the state machine at once; otherwise a mode 0 task is
 * submitted under a key built from the intent's state. Any other mode ensures the capability for
 * the first candidate and, when it differs, for the return state. It then reloads through a
 * PlaybackReloadTask passed to runOnIo.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class PackEnsureTask extends LambdaBase implements Finishable {
    /**
     * 0 resolves and plays, 1 applies a ready slot or queues, and any other value ensures
     * capabilities and reloads. The four-argument constructor always sets 0.
     */
    public final int mode;

    public final PlaybackController controller;

    public final ScopeContext intent;

    public final List candidates;

    public final SingleArgCallback callback;

    public PackEnsureTask(PlaybackController controller, ScopeContext intent, List candidates, SingleArgCallback callback) {
        super(0);
        this.mode = 0;
        this.controller = controller;
        this.intent = intent;
        this.candidates = candidates;
        this.callback = callback;
    }

    public PackEnsureTask(PlaybackController controller, List candidates, ScopeContext intent, SingleArgCallback callback, int mode) {
        super(0);
        this.mode = mode;
        this.controller = controller;
        this.candidates = candidates;
        this.intent = intent;
        this.callback = callback;
    }

    public final void execute() {
        int mode = this.mode;
        SingleArgCallback callback = this.callback;
        ScopeContext intent = this.intent;
        List candidates = this.candidates;
        PlaybackController controller = this.controller;
        switch (mode) {
            case 0:
                AudioSessionFactory audioSessionFactory = PlaybackController.DEFAULT_OPTIONS;
                controller.resolveAndPlay(intent, candidates, callback);
                return;
            case 1:
                Set set = controller.packManager.readyStates();
                controller.settings.getClass();
                String chosen = PlaybackSettings.pickCandidateSlot(candidates, set);
                // pickCandidateSlot can return a slot that is not ready; only a ready slot is
                // applied directly.
                if (set.contains(chosen)) {
                    // When the chosen slot differs from the intent's state, a copy of the intent
                    // with that slot is applied instead.
                    ScopeContext target = Intrinsics.areEqual(chosen, intent.state) ? intent : ScopeContext.copy(this.intent, chosen, null, 0, false, null, 2046);
                    controller.stateMachine.update(target);
                    // The callback receives the slot actually applied, which can differ from the
                    // intent's state.
                    if (callback != null) {
                        callback.invoke(chosen);
                        return;
                    }
                    return;
                }
                // Not ready yet: queue a task that plays the intent once its pack is ensured.
                AtomicInteger atomicInteger = CoroutineStatus.sequence;
                // The key is submitEnsured: plus the intent's state, for example
                // submitEnsured:idle_calm.
                CoroutineStatus.submit(HashUtils.concat("submitEnsured:", intent.state), new PackEnsureTask(controller, intent, candidates, callback));
                return;
            default:
                Handler handler = PlaybackResources.mainHandler;
                Context context = controller.appContext;
                Intrinsics.checkNotNullExpressionValue(context, "access$getAppContext$p(...)");
                EnsureResult resource = PlaybackResources.ensureCapability(context, (String) CollectionHelpers.first(candidates));
                String returnState = StringUtils.trim(intent.returnState).toString();
                // A blank or whitespace-only return state falls back to idle_calm.
                if (returnState.length() == 0) {
                    returnState = "idle_calm";
                }
                EnsureResult capabilityResult = null;
                // The return state is ensured separately only when it differs from the intent's
                // state; otherwise capabilityResult stays null.
                if (!Intrinsics.areEqual(returnState, intent.state)) {
                    Context context2 = controller.appContext;
                    Intrinsics.checkNotNullExpressionValue(context2, "access$getAppContext$p(...)");
                    capabilityResult = PlaybackResources.ensureCapability(context2, returnState);
                }
                PlaybackController reloadController = this.controller;
                reloadController.runOnIo(new PlaybackReloadTask(reloadController, resource, capabilityResult, this.candidates, this.intent, this.callback, 0));
                return;
        }
    }

    /**
     * Every mode runs execute and returns Unit; the switch makes no difference here.
     */
    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                execute();
                return unitValue;
            case 1:
                execute();
                return unitValue;
            default:
                execute();
                return unitValue;
        }
    }
}
