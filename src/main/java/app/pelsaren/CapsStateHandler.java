/*
 * Routes one PlaybackController's callbacks through a single SingleArgCallback. Kinds 0 and 1 pass
 * capabilities to PlaybackResources with the controller's app context, 2 plays an intent with
 * defaults, 3 applies a state and may leave deferred mode, and 4 picks a candidate slot. Any other
 * kind handles the outcome of a call lead-in prewarm. The shared state is the controller's
 * deferred flag and queued event, and OverlayController's session fields under its lock.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;
import java.util.Set;

public final class CapsStateHandler extends LambdaBase implements SingleArgCallback {
    public final int kind;
    public final PlaybackController owner;

    public CapsStateHandler(PlaybackController playbackController, int i) {
        super(1);
        this.kind = i;
        this.owner = playbackController;
    }

    /**
     * Both branches behave the same: caps must not be null, and the owner's app context must be
     * set.
     */
    public final void applyCapabilities(Collection caps) {
        int i = this.kind;
        PlaybackController playbackController = this.owner;
        switch (i) {
            case 0:
                Checks.requireParameter(caps, "caps");
                Handler handler = PlaybackResources.mainHandler;
                Context appContext = playbackController.appContext;
                Checks.requireValue(appContext, "access$getAppContext$p(...)");
                PlaybackResources.ensureCapabilities(appContext, caps);
                return;
            default:
                Checks.requireParameter(caps, "caps");
                Handler handler2 = PlaybackResources.mainHandler;
                Context appContext2 = playbackController.appContext;
                Checks.requireValue(appContext2, "access$getAppContext$p(...)");
                PlaybackResources.ensureCapabilities(appContext2, caps);
                return;
        }
    }

    // The kind selects which of the owner's callbacks this instance stands for.
    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        boolean z = true;
        PlaybackController playbackController = this.owner;
        switch (i) {
            case 0:
                applyCapabilities((Collection) obj);
                return Unit.INSTANCE;
            case 1:
                applyCapabilities((Collection) obj);
                return Unit.INSTANCE;
            case 2:
                ScopeContext intent = (ScopeContext) obj;
                Checks.requireParameter(intent, "intent");
                // Kind 2 puts the controller into deferred mode; a later kind-3 idle or talk state
                // takes it out.
                playbackController.deferred = true;
                PlaybackController.resolveAndPlayDefaults(playbackController, intent, null, 6);
                return Unit.INSTANCE;
            case 3:
                String state = (String) obj;
                Checks.requireParameter(state, "state");
                // The old flag is kept so the switch out of deferred mode is seen once; an idle or
                // talk state clears deferred, and any other state sets it.
                boolean wasDeferred = playbackController.deferred;
                if (VoiceStates.isIdleState(state) || VoiceStates.isTalkState(state)) {
                    z = false;
                }
                playbackController.deferred = z;
                if (VoiceStates.isTalkState(state)) {
                    // Only talk states are remembered.
                    playbackController.rememberState(state);
                }
                playbackController.packManager.applyState(state, false);
                // On leaving deferred mode, optional resources are prefetched and any queued event
                // is dispatched; the field is cleared first so the event runs once.
                if (wasDeferred && !playbackController.deferred) {
                    Handler handler3 = PlaybackResources.mainHandler;
                    Context appContext3 = playbackController.appContext;
                    Checks.requireValue(appContext3, "access$getAppContext$p(...)");
                    PlaybackResources.prefetchOptional(appContext3);
                    PendingCall pendingCall = playbackController.queuedEvent;
                    if (pendingCall != null) {
                        playbackController.queuedEvent = null;
                        playbackController.dispatchEvent(pendingCall);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                String state2 = (String) obj;
                Checks.requireParameter(state2, "state");
                PelsaRenCore settings = playbackController.settings;
                // Looks up the slot candidate for the state among the pack manager's active slots.
                Set slots = playbackController.packManager.activeSlots();
                settings.getClass();
                return PlaybackSettings.pickCandidateSlot(StateKeys.of(state2), slots);
            default:
                boolean booleanValue = (Boolean) obj;
                Object lock = OverlayController.lock;
                // The prewarm outcome is handled under OverlayController.lock, and only while this
                // controller still owns the overlay session.
                synchronized (lock) {
                    if (OverlayController.session == playbackController) {
                        // Success marks the session stopping. When a data dir and a pending
                        // request exist and no render controller is set, it also makes this
                        // controller the fallback host.
                        if (booleanValue) {
                            OverlayController.sessionStopping = true;
                            if (playbackController.dataDir != null && playbackController.packManager.pendingRequest != null) {
                                RenderHostRouter renderHostRouter = RenderHostRouter.INSTANCE;
                                if (RenderHostRouter.controller == null) {
                                    RenderHostRouter.fallbackController = playbackController;
                                    RenderHostRouter.applyHost("call-leadin-display");
                                }
                            }
                        } else {
                            // Failure drops the overlay session, releases the controller and logs
                            // a warning.
                            OverlayController.session = null;
                            OverlayController.sessionStopping = false;
                            playbackController.release();
                            PelsaRenCore.logWarning("FODiag", "call lead-in prewarm failed");
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
