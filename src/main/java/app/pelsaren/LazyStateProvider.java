/*
 * Packs several zero-argument actions over one PlaybackController into a single class, with kind
 * choosing the action. b() is the entry point. Its read kinds fetch a sink, the pending request,
 * scene text, a flag, a label snapshot or a full snapshot. Its remaining kinds go through
 * refresh(), whose branches post work to the stateMachine's handler, resume deferred playback, or
 * reload packs. Kinds with no refresh branch of their own pass a new kind-11 provider to
 * controller.postToMain, which defers reloadPacks to wherever that provider runs.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlenix.pelsaren.runtime.P3;

/**
 * Provider keyed by kind over one PlaybackController. Kinds 0 to 6 and 10 return a value; every
 * other kind runs refresh and returns tq2.a.
 */
public final class LazyStateProvider extends r41 implements xq0 {
    /**
     * kind is fixed per instance and selects the branch in b(), resolveFlag() and refresh().
     */
    public final int kind;
    public final PlaybackController controller;

    public LazyStateProvider(PlaybackController companionController, int i) {
        super(0);
        this.kind = i;
        this.controller = companionController;
    }

    /**
     * Kind 3 reads flagSupplier. Kind 6, and any kind other than 3, reports true only when
     * stateMachine.latestCall is non-null and yi2.Q0 is false for it.
     */
    public final Boolean resolveFlag() {
        switch (this.kind) {
            case 3:
                return (Boolean) this.controller.flagSupplier.b();
            default:
                {
                    String pendingState = this.controller.stateMachine.latestCall;
                    return !(pendingState == null || yi2.Q0(pendingState));
                }
        }
    }

    @Override
    public final Object b() {
        int i = this.kind;
        tq2 unit = tq2.a;
        switch (i) {
            case 0:
                {
                    // A released controller yields null. Otherwise a wardrobe owner registered
                    // with RenderHostRouter takes precedence and supplies its findTarget() result,
                    // or null when wardrobeOwner() returns null. Without an owner, the pack
                    // manager's current sink is returned.
                    DelayedStreamSink delayedStreamSink = null;
                    if (!this.controller.released) {
                        RenderHostRouter renderHostRouter = RenderHostRouter.INSTANCE;
                        if (RenderHostRouter.hasWardrobeOwner()) {
                            ActiveItemResolver activeItemResolver = RenderHostRouter.wardrobeOwner();
                            if (activeItemResolver != null) {
                                delayedStreamSink = activeItemResolver.findTarget();
                            }
                        } else {
                            delayedStreamSink = this.controller.packManager.currentSink();
                        }
                    }
                    return delayedStreamSink;
                }
            case 1:
                {
                    PlaybackController companionController = this.controller;
                    PlaybackDirectorClient playbackDirectorClient;
                    switch (i) {
                        case 1:
                            playbackDirectorClient = companionController.pendingRequest;
                            break;
                        default:
                            playbackDirectorClient = companionController.pendingRequest;
                            break;
                    }
                    return playbackDirectorClient;
                }
            case 2:
                // The supplier's result is cast, so a non-String value throws ClassCastException
                // here.
                return (String) this.controller.sceneSupplier.invoke();
            case 3:
                return resolveFlag();
            case 4:
                return (SituationSnapshot) this.controller.labelSupplier.invoke();
            case 5:
                {
                    PlaybackController companionController = this.controller;
                    PlaybackDirectorClient playbackDirectorClient;
                    switch (i) {
                        case 1:
                            playbackDirectorClient = companionController.pendingRequest;
                            break;
                        default:
                            playbackDirectorClient = companionController.pendingRequest;
                            break;
                    }
                    return playbackDirectorClient;
                }
            case 6:
                return resolveFlag();
            case 7:
                refresh();
                return unit;
            case 8:
                refresh();
                return unit;
            case 9:
                refresh();
                return unit;
            case 10:
                return this.controller.buildSnapshot();
            case 11:
                refresh();
                return unit;
            default:
                refresh();
                return unit;
        }
    }

    /**
     * refresh is public, so calling it with a value kind such as 0 also falls to the default
     * branch and schedules a pack reload.
     */
    public final void refresh() {
        switch (this.kind) {
            case 7:
                {
                    CallSpeechController callSpeechController = this.controller.stateMachine;
                    callSpeechController.getClass();
                    // Kind 7 always defers to the handler: a code-4 CompanionStateTask is posted
                    // even when the caller already runs on the handler's thread.
                    CompanionStateTask task = new CompanionStateTask(callSpeechController, 4);
                    callSpeechController.handler.post(task);
                    return;
                }
            case 8:
                {
                    CallSpeechController callSpeechController = this.controller.stateMachine;
                    callSpeechController.getClass();
                    // Kind 8 clears latestCall directly only when the caller runs on the handler's
                    // looper. From any other thread it posts a code-5 CompanionStateTask instead
                    // of writing the field.
                    if (d10.e(Looper.myLooper(), callSpeechController.handler.getLooper())) {
                        callSpeechController.latestCall = null;
                    } else {
                        callSpeechController.handler.post(new CompanionStateTask(callSpeechController, 5));
                    }
                    return;
                }
            case 9:
                {
                    PlaybackController companionController = this.controller;
                    // Kind 9 first marks the controller as no longer deferred and prefetches
                    // optional resources with the application context, then decides what to play.
                    companionController.deferred = false;
                    Handler handler = PlaybackResources.mainHandler;
                    Context appContext = companionController.appContext;
                    d10.n(appContext, "access$getAppContext$p(...)");
                    PlaybackResources.prefetchOptional(appContext);
                    PendingCall pendingCall = companionController.queuedEvent;
                    // A queued event wins. queuedEvent is nulled before dispatch so the event is
                    // dispatched once, and the sequencer is cancelled before the event goes out.
                    if (pendingCall != null) {
                        companionController.queuedEvent = null;
                        companionController.sequencer.cancel();
                        companionController.dispatchEvent(pendingCall);
                    } else {
                        P3 session = P3.INSTANCE;
                        // With no queued event, an active P3 session only cancels the presenter.
                        // Otherwise the presenter is cancelled and, if enabled and not busy,
                        // rescheduled for its pending target with a delay computed by d10.s from
                        // delayMs and 12000 ms.
                        if (P3.isActive()) {
                            companionController.sequencer.cancel();
                        } else {
                            Presenter presenter = companionController.sequencer;
                            presenter.cancel();
                            if (presenter.enabled && !presenter.busy) {
                                presenter.schedule(presenter.pendingTarget, d10.s(presenter.delayMs, 12000L));
                            }
                        }
                    }
                    return;
                }
            case 11:
                // Kind 11 reloads on whatever thread calls refresh; the default branch reaches
                // this branch by handing a kind-11 provider to postToMain.
                this.controller.reloadPacks();
                return;
            default:
                {
                    PlaybackController companionController = this.controller;
                    companionController.postToMain(new LazyStateProvider(companionController, 11));
                    return;
                }
        }
    }
}
