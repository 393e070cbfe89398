/*
 * One-argument callback for the voice call screen, with its behaviour chosen by kind. Kinds 0 and
 * 1 post a float or a boolean to the UI thread. Kind 2 handles back navigation. Kind 3 navigates
 * on the support fragment manager using a source string. Any other kind sends a drag delta to
 * whichever playback target is active. Only that drag kind returns a Boolean; the others return
 * the unit placeholder.
 */
package app.pelsaren;

import android.app.Activity;

import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

public final class VoiceCallCallback extends BaseLambda implements CallbackInterface {
    public final int kind;
    public final VoiceCallActivity activity;

    public VoiceCallCallback(VoiceCallActivity voiceCallActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = voiceCallActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        switch (this.kind) {
            case 0:
                float value = ((Number) obj).floatValue();
                Activity hostActivity = this.activity;
                // runOnUiThread runs the runnable on the main thread, at once if already there, so
                // the view update always happens on the UI thread.
                hostActivity.runOnUiThread(new CallbackRunnable2(hostActivity, value, 2));
                break;
            case 1:
                boolean enabled = ((Boolean) obj).booleanValue();
                VoiceCallActivity voiceCallActivity2 = this.activity;
                voiceCallActivity2.runOnUiThread(new VoiceCallRunnable(voiceCallActivity2, enabled, 2));
                break;
            case 2:
                VoiceCallActivity voiceCallActivity3 = this.activity;
                DressController wardrobeSheetView = voiceCallActivity3.voiceCallTimer;
                // Back press hides the visible sheet first; otherwise the call screen closes.
                if (wardrobeSheetView == null || !wardrobeSheetView.isShown()) {
                    voiceCallActivity3.finish();
                    // Closes the screen with no enter animation and the platform fade-out as the
                    // exit animation.
                    voiceCallActivity3.overridePendingTransition(0, android.R.anim.fade_out);
                } else {
                    DressController wardrobeSheetView2 = voiceCallActivity3.voiceCallTimer;
                    // The field is read again here, so it is null-checked again before hiding.
                    if (wardrobeSheetView2 != null) {
                        wardrobeSheetView2.animateHide();
                    }
                }
                break;
            case 3:
                String source = (String) obj;
                int flag = LoginBottomSheet.DEFAULT_FLAG;
                androidx.fragment.app.FragmentManager fragmentManagerSupportFragmentManager = this.activity.getSupportFragmentManager();
                ActivityNavigator.navigate(fragmentManagerSupportFragmentManager, source, false, 12);
                break;
            default:
                float dragDelta = ((Number) obj).floatValue();
                boolean handled = false;
                // Drag is only passed to playback when the activity lacks the entitlement; with
                // it, the result is false.
                if (!WardrobeHost.INSTANCE.hasEntitlement(this.activity)) {
                    RenderHostRouter renderHostRouter = RenderHostRouter.INSTANCE;
                    ActiveItemResolver activeItemResolverWardrobeOwner = RenderHostRouter.wardrobeOwner();
                    if (activeItemResolverWardrobeOwner != null) {
                        // Uses the owner's current job first and falls back to its next job.
                        PlaybackEngine playbackEngine = activeItemResolverWardrobeOwner.owner.currentJob;
                        if (playbackEngine == null) {
                            playbackEngine = activeItemResolverWardrobeOwner.owner.nextJob;
                        }
                        if (playbackEngine != null) {
                            handled = playbackEngine.applyDrag(dragDelta);
                        }
                    } else {
                        // With no wardrobe owner, the router's controller is used, or its fallback
                        // controller when that is null.
                        PlaybackController playbackController = RenderHostRouter.controller;
                        if (playbackController == null) {
                            playbackController = RenderHostRouter.fallbackController;
                        }
                        if (playbackController != null) {
                            handled = playbackController.packManager.applyDrag(dragDelta);
                        }
                    }
                    if (handled) {
                        handled = true;
                    }
                }
                // False when no target was found or the target did not take the drag.
                return Boolean.valueOf(handled);
        }
        return placeholder2;
    }
}
