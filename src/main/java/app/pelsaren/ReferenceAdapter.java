/*
 * One class serves as a function reference to many different methods, chosen by kind. The
 * constructor reports an owner class, a method name and a JVM signature for the kind to
 * FunctionReferenceBase. invoke sends the same kind to a helper that matches the return type: a
 * void action, a Boolean or a Set. Kinds 9, 17 and 18 call the receiver directly inside invoke.
 * Each kind must line up across the three metadata tables and the dispatch switches. Kind 0 gets
 * its metadata from the default arms, and kind 18 runs through the default arm of invoke.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

import java.util.Set;

/** FunctionReferenceBase 와 Finishable 를 동시에 구현하는 어댑터. */
public final class ReferenceAdapter extends FunctionReferenceBase implements Finishable {
    /**
     * Fixed at construction; values 0 to 18 have their own targets.
     */
    public final int kind;

    public ReferenceAdapter(int kind, Object receiver) {
        // The metadata comes from static helpers because Java requires the super call first,
        // before any instance field such as kind can be set.
        super(0, receiver, ownerFor(kind), nameFor(kind), signatureFor(kind));
        this.kind = kind;
    }

    /**
     * Void targets return the shared UnitValue.INSTANCE, so every call yields an object. Each cast
     * assumes the receiver has the owner type listed for that kind, and a mismatch throws
     * ClassCastException.
     */
    @Override
    public Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        Object r = this.receiver;
        switch (kind) {
            case 0: invokeAction(); return unit;
            case 1: invokeAction(); return unit;
            case 2: invokeAction(); return unit;
            case 3: invokeAction(); return unit;
            case 4: return invokeBoolean();
            case 5: return invokeBoolean();
            case 6: return invokeSet();
            case 7: return invokeSet();
            case 8: return invokeSet();
            case 9: return ((PlaybackEngine) r).currentMotionState();
            case 10: return invokeSet();
            case 11: invokeAction(); return unit;
            case 12: return invokeBoolean();
            case 13: invokeAction(); return unit;
            case 14: return invokeBoolean();
            case 15: return invokeBoolean();
            case 16: return invokeBoolean();
            case 17: return ((CallSession) r).session();
            default: return ((CallSession) r).session();
        }
    }

    /**
     * Kinds 4 and 5 use a VoiceSessionClient receiver and kind 12 a HomeFragment. Kinds 14, 15 and
     * 16 call the static WardrobeHost.busy and ignore the receiver.
     */
    public final Boolean invokeBoolean() {
        Object r = this.receiver;
        switch (kind) {
            case 4: return ((VoiceSessionClient) r).isReady();
            case 5: return ((VoiceSessionClient) r).awaitProtocolReady();
            case 12: return ((HomeFragment) r).canKeepWardrobeAnnouncement();
            case 14: return WardrobeHost.busy();
            case 15: return WardrobeHost.busy();
            default: return WardrobeHost.busy();
        }
    }

    /**
     * Kinds 6 and 10 ask a PlaybackEngine, with kind 10 reaching it through the default arm. Kinds
     * 7 and 8 ask a PlaybackController.
     */
    public final Set invokeSet() {
        Object r = this.receiver;
        switch (kind) {
            case 6: return ((PlaybackEngine) r).availableStates();
            case 7: return ((PlaybackController) r).directorVisibleStates();
            case 8: return ((PlaybackController) r).directorVisibleStates();
            default: return ((PlaybackEngine) r).availableStates();
        }
    }

    /**
     * Kinds 0 and 1 both refresh the back dispatcher. Kind 11 ignores the receiver. Kind 13
     * reaches openOutfitStore through the default arm.
     */
    public final void invokeAction() {
        Object r = this.receiver;
        switch (kind) {
            case 0: ((OnBackPressedDispatcher) r).updateEnabledCallbacks(); return;
            case 1: ((OnBackPressedDispatcher) r).updateEnabledCallbacks(); return;
            case 2: ((AdventureActivity) r).showHome(); return;
            case 3: AdventureActivity.showRecords((AdventureActivity) r); return;
            case 11: endScenePanGesture(); return;
            default: ((MembershipActivity) r).openOutfitStore(); return;
        }
    }

    /**
     * Example of a kept row: kind 7 maps to PlaybackController, directorVisibleStates and
     * directorVisibleStates()Ljava/util/Set;, and invokeSet calls that same method for kind 7.
     */
    private static Class<?> ownerFor(int index) {
        switch (index) {
            case 1: return OnBackPressedDispatcher.class;
            case 2: return AdventureActivity.class;
            case 3: return AdventureActivity.class;
            case 4: return VoiceSessionClient.class;
            case 5: return VoiceSessionClient.class;
            case 6: return PlaybackEngine.class;
            case 7: return PlaybackController.class;
            case 8: return PlaybackController.class;
            case 9: return PlaybackEngine.class;
            case 10: return PlaybackEngine.class;
            case 11: return RenderHostRouter.class;
            case 12: return HomeFragment.class;
            case 13: return MembershipActivity.class;
            case 14: return WardrobeHost.class;
            case 15: return WardrobeHost.class;
            case 16: return WardrobeHost.class;
            case 17: return CallSession.class;
            case 18: return CallSession.class;
            default: return OnBackPressedDispatcher.class;
        }
    }

    private static String nameFor(int index) {
        switch (index) {
            case 1: return "updateEnabledCallbacks";
            case 2: return "showHome";
            case 3: return "showRecords";
            case 4: return "isReady";
            case 5: return "awaitProtocolReady";
            case 6: return "availableStates";
            case 7: return "directorVisibleStates";
            case 8: return "directorVisibleStates";
            case 9: return "currentMotionState";
            case 10: return "availableStates";
            case 11: return "endScenePanGesture";
            case 12: return "canKeepWardrobeAnnouncement";
            case 13: return "openOutfitStore";
            case 14: return "busy";
            case 15: return "busy";
            case 16: return "busy";
            case 17: return "session";
            case 18: return "session";
            default: return "updateEnabledCallbacks";
        }
    }

    /**
     * Signatures use JVM descriptor form: parameter types in parentheses, then V for void, Z for
     * boolean, or L followed by a class path and a semicolon for an object type.
     */
    private static String signatureFor(int index) {
        switch (index) {
            case 1: return "updateEnabledCallbacks()V";
            case 2: return "showHome()V";
            case 3: return "showRecords()V";
            case 4: return "isReady()Z";
            case 5: return "awaitProtocolReady()Z";
            case 6: return "availableStates()Ljava/util/Set;";
            case 7: return "directorVisibleStates()Ljava/util/Set;";
            case 8: return "directorVisibleStates()Ljava/util/Set;";
            case 9: return "currentMotionState()Ljava/lang/String;";
            case 10: return "availableStates()Ljava/util/Set;";
            case 11: return "endScenePanGesture()V";
            case 12: return "canKeepWardrobeAnnouncement()Z";
            case 13: return "openOutfitStore()V";
            case 14: return "busy()Z";
            case 15: return "busy()Z";
            case 16: return "busy()Z";
            case 17: return "session()Lcom/lorlenix/pelsaren/wardrobe/WardrobeSession;";
            case 18: return "session()Lcom/lorlenix/pelsaren/wardrobe/WardrobeSession;";
            default: return "updateEnabledCallbacks()V";
        }
    }

    // Ends the pan gesture on the wardrobe scene if one is active, else on the director.
    private static void endScenePanGesture() {
        // When a wardrobe owner exists, the director path below is not tried.
        ActiveItemResolver owner = RenderHostRouter.wardrobeOwner();
        if (owner != null) {
            WardrobePreviewController resolver = owner.owner;
            // The current job is used first and the next job second; if both are null, no gesture
            // is ended.
            PlaybackEngine job = resolver.currentJob;
            if (job == null) {
                job = resolver.nextJob;
            }
            if (job != null) {
                job.endPanGesture();
            }
        } else {
            // The primary controller is preferred over the fallback; if neither is set, the call
            // does nothing.
            PlaybackController controllerFallback = RenderHostRouter.controller;
            if (controllerFallback == null) {
                controllerFallback = RenderHostRouter.fallbackController;
            }
            if (controllerFallback != null) {
                PlaybackEngine packManager = controllerFallback.packManager;
                packManager.endPanGesture();
            }
        }
    }
}
