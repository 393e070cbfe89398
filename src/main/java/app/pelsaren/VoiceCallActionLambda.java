/*
 * Groups many small VoiceCallActivity actions into one class, selected by variant. b() returns a
 * value for variants 4, 7 and 10 and for any variant outside 0 to 11: the current character id,
 * the binding root, a TypingIndicatorAnimator or a CallStateController. For the remaining variants
 * b() calls run() and returns tq2.a. run() holds the side effects: opening permission settings,
 * setting guide flags, refreshing buttons, showing the vitality sheet, cancelling wardrobe or
 * render animators, and starting the companion call.
 */
package app.pelsaren;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.databinding.ActivityVoiceCallBinding;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.home.VitalityBottomSheet;

public final class VoiceCallActionLambda extends r41 implements xq0, ButtonClickHandler {
    // Selects which action this instance performs.
    public final int variant;
    public final VoiceCallActivity activity;

    public VoiceCallActionLambda(VoiceCallActivity voiceCallActivity, int i) {
        super(0);
        this.variant = i;
        this.activity = voiceCallActivity;
    }

    public final void run() {
        switch (this.variant) {
            case 0: {
                VoiceCallActivity callActivity = this.activity;
                // Variants 0 and 1 set portraitCornerRadius before leaving for system settings;
                // only variant 3 clears it.
                callActivity.portraitCornerRadius = true;
                AppLog.INSTANCE.trackPermissionSettingsOpened(callActivity, "overlay", "call_screen_share_onboarding");
                // The package: URI opens this app's overlay permission page. The Intent is
                // launched through screenCaptureLauncher, so that launcher's result callback
                // handles the return.
                callActivity.screenCaptureLauncher.launch(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + callActivity.getPackageName())));
                return;
            }
            case 1: {
                VoiceCallActivity callActivity = this.activity;
                callActivity.portraitCornerRadius = true;
                AppLog.INSTANCE.trackPermissionSettingsOpened(callActivity, "usage", "call_screen_share_onboarding");
                // This Intent carries no package URI and goes through overlayPermissionLauncher.
                callActivity.overlayPermissionLauncher.launch(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                return;
            }
            case 2: {
                VoiceCallActivity callActivity = this.activity;
                // Variant 2 clears the pending flag and then shows the guide; variant 3 clears it
                // without showing anything.
                callActivity.screenShareGuidePending = false;
                callActivity.showScreenCaptureGuide();
                return;
            }
            case 3: {
                VoiceCallActivity callActivity = this.activity;
                callActivity.screenShareGuidePending = false;
                callActivity.portraitCornerRadius = false;
                return;
            }
            case 5: {
                VoiceCallActivity callActivity = this.activity;
                AppLog.withActivity(callActivity, new VoiceCallCallback(callActivity, 1));
                this.activity.refreshScreenShareButton();
                return;
            }
            case 6:
                this.activity.refreshMoreButton();
                return;
            case 8: {
                ActivityNavigator navigator = VitalityBottomSheet.Companion;
                androidx.fragment.app.FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                d10.n(supportFragmentManager, "getSupportFragmentManager(...)");
                navigator.show(supportFragmentManager);
                return;
            }
            case 9:
                // Variant 9 does nothing when the activity has the entitlement. Otherwise a
                // wardrobe owner takes precedence: its currentJob, or nextJob if that is null, has
                // its animators cancelled. When an owner exists, the render controllers are not
                // consulted, even if both jobs are null.
                if (!WardrobeHost.INSTANCE.hasEntitlement(this.activity)) {
                    ActiveItemResolver resolver = RenderHostRouter.wardrobeOwner();
                    if (resolver != null) {
                        WardrobePreviewController wardrobePreviewController = resolver.owner;
                        PlaybackEngine playerController = wardrobePreviewController.currentJob;
                        if (playerController == null) playerController = wardrobePreviewController.nextJob;
                        if (playerController != null) {
                            playerController.cancelAnimators();
                            return;
                        }
                        return;
                    }
                    // Reached only with no wardrobe owner: controller, or fallbackController when
                    // it is null, has its pack manager's animators cancelled, and with neither
                    // nothing happens.
                    PlaybackController renderController = RenderHostRouter.controller;
                    if (renderController == null) renderController = RenderHostRouter.fallbackController;
                    if (renderController != null) {
                        renderController.packManager.cancelAnimators();
                        return;
                    }
                    return;
                }
                return;
            default: {
                VoiceCallActivity callActivity = this.activity;
                // screenShareToastPending makes the companion start happen at most once, and it is
                // set before the overlay and connection checks. So a call made while the overlay
                // is showing still uses it up, and a finishing or destroyed activity skips the
                // start.
                if (!callActivity.screenShareToastPending && !callActivity.isFinishing() && !callActivity.isDestroyed()) {
                    callActivity.screenShareToastPending = true;
                    // Start the companion only while the overlay is not showing and no connection is in progress.
                    if (!OverlayController.overlayVisible) {
                        CompanionCallController companionCallController = callActivity.companionStartHelper;
                        if (companionCallController == null) {
                            // With companionStartHelper unset, d10.v0 runs and the null throw ends
                            // run() before refreshCallStatus.
                            d10.v0("companionStartHelper");
                            throw null;
                        }
                        if (!OverlayController.overlayVisible && !companionCallController.connecting.get()) {
                            companionCallController.onboardingFlow = companionCallController.pendingStart;
                            companionCallController.launchCompanionStart(false, companionCallController.ringing);
                        }
                    }
                }
                // Runs after the start attempt, or after it is skipped, on every path that does
                // not throw.
                this.activity.refreshCallStatus();
                return;
            }
        }
    }

    @Override
    public final Object b() {
        tq2 unit = tq2.a;
        VoiceCallActivity voiceCallActivity = this.activity;
        switch (this.variant) {
            case 0:
                run();
                return unit;
            case 1:
                run();
                return unit;
            case 2:
                run();
                return unit;
            case 3:
                run();
                return unit;
            case 4:
                // The value-returning variants never call run().
                return CharacterSelection.currentCharacterId(voiceCallActivity);
            case 5:
                run();
                return unit;
            case 6:
                run();
                return unit;
            case 7:
                return voiceCallActivity.binding.getRoot();
            case 8:
                run();
                return unit;
            case 9:
                run();
                return unit;
            case 10: {
                ActivityVoiceCallBinding binding = voiceCallActivity.binding;
                LinearLayout linearLayout = binding.callSpeakingWave;
                d10.n(linearLayout, "callSpeakingWave");
                LinearLayout linearLayout2 = voiceCallActivity.binding.callPhaseDots;
                d10.n(linearLayout2, "callPhaseDots");
                // Each call builds a new animator over the current binding's wave and dots
                // layouts, with the two colour ints passed unchanged.
                return new TypingIndicatorAnimator(linearLayout, linearLayout2, -385875969, -15222);
            }
            case 11:
                // Variant 11 has no case in run(), so it takes run()'s default branch: the
                // one-time companion start and refreshCallStatus.
                run();
                return unit;
            default: {
                // Any variant outside 0 to 11 gets a new CallStateController over callWaitingLine
                // on each call.
                View view = voiceCallActivity.binding.callWaitingLine;
                d10.n(view, "callWaitingLine");
                return new CallStateController(view);
            }
        }
    }
}
