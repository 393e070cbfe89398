/*
 * Pre-draw listener that runs one of two checks on each pre-draw pass, picked by kind. For kind 0
 * it drives a VoiceCallActivity's resume cover and call-ready step from the state of the portrait
 * video TextureView. A cover whose key no longer matches the call is discarded, and a matching
 * cover fades once the video is shown. The call status is refreshed once the overlay is visible
 * and the video has any alpha. Any other kind returns RenderNodeBlurController.a for the owner.
 */
package app.pelsaren;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import com.lorlenix.pelsaren.databinding.ActivityVoiceCallBinding;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;

import eightbitlab.com.blurview.RenderNodeBlurController;

public final class VoiceCallPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Selects the branch in onPreDraw and fixes the owner's expected type: VoiceCallActivity for
     * 0, RenderNodeBlurController otherwise.
     */
    public final int kind;
    public final Object owner;

    public VoiceCallPreDrawListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        boolean callReady;
        switch (this.kind) {
            case 0:
                VoiceCallActivity activity = (VoiceCallActivity) this.owner;
                VoiceCallActivity.Companion defaultRole = VoiceCallActivity.Companion;
                Checks.checkParameterNotNull(activity, "this$0");
                CallKey resumeKey = activity.resumeCover;
                if (resumeKey != null) {
                    // A cover saved under a different call key is stale. The shared cache entry is
                    // cleared under the cache lock, and the activity drops its cover.
                    if (!Checks.areEqual(activity.buildCallKey(), resumeKey)) {
                        ResumeCoverCache cache = VoiceCallActivity.sResumeCoverCache;
                        synchronized (cache) {
                            cache.entry = null;
                        }
                        activity.clearResumeCover();
                    } else if (!activity.resumeCoverShown) {
                        RenderHostRouter router = RenderHostRouter.INSTANCE;
                        ActivityVoiceCallBinding binding = activity.binding;
                        if (binding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        TextureView callPortraitVideo = binding.callPortraitVideo;
                        Checks.checkValueNotNull(callPortraitVideo, "callPortraitVideo");
                        if (RenderHostRouter.isBoundTo(callPortraitVideo)) {
                            ActivityVoiceCallBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            float alpha = binding2.callPortraitVideo.getAlpha();
                            // Fading waits until the video is bound to the render host and its
                            // alpha is at least 0.99.
                            if (alpha >= 0.99f) {
                                activity.resumeCoverShown = true;
                                ActivityVoiceCallBinding binding3 = activity.binding;
                                if (binding3 == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                // The cover fades to 0 over 120 ms, then a kind-6
                                // VoiceCallRevealTask runs.
                                binding3.callResumeCover.animate().alpha(0.0f).setDuration(120L).withEndAction(new VoiceCallRevealTask(activity, 6)).start();
                            }
                        }
                    }
                }
                // Once waitingForCallReady is set, this step is skipped on later passes.
                if (!activity.waitingForCallReady) {
                    Context appContext = OverlayController.appContext;
                    callReady = OverlayController.overlayVisible;
                    if (callReady) {
                        RenderHostRouter router = RenderHostRouter.INSTANCE;
                        ActivityVoiceCallBinding binding = activity.binding;
                        if (binding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        TextureView callPortraitVideo = binding.callPortraitVideo;
                        Checks.checkValueNotNull(callPortraitVideo, "callPortraitVideo");
                        if (RenderHostRouter.isBoundTo(callPortraitVideo)) {
                            ActivityVoiceCallBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            float alpha = binding2.callPortraitVideo.getAlpha();
                            // Any alpha above zero is enough here, unlike the 0.99 threshold for
                            // the cover.
                            if (alpha > 0.0f) {
                                activity.waitingForCallReady = true;
                                activity.refreshCallStatus();
                            }
                        }
                    }
                }
                // Returning true lets the frame draw; this branch never cancels drawing.
                return true;
            default:
                // Any other kind hands the draw decision to RenderNodeBlurController.a.
                return RenderNodeBlurController.a((RenderNodeBlurController) this.owner);
        }
    }
}
