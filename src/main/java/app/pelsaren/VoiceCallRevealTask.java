/*
 * Runs one UI step on a VoiceCallActivity, chosen by caseIndex at construction, as a Runnable so
 * it can be posted. Most cases forward to activity methods (screen on, wake lock, notification,
 * background rewarm, prompt dismissal). Case 2 runs the call scene's entrance: it fades in
 * atmosphere and content, then runs a CardRevealHelper card reveal, and invokes a
 * VoiceCallActionLambda with index 11 either directly or at the end of the animation through a
 * DispatchTask. Case 3 changes system bar behaviour, and case 7 finishes the activity unless the
 * overlay is visible. Activity fields that are still null go to throwUninitialized instead of
 * being skipped.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.lorlenix.pelsaren.databinding.ActivityVoiceCallBinding;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;

public final class VoiceCallRevealTask implements Runnable {

    public final VoiceCallActivity activity;
    /**
     * Selects the branch in run. Indexes 4 and 5, and any unlisted index, only ensure the wake
     * lock.
     */
    public final int caseIndex;

    public VoiceCallRevealTask(VoiceCallActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        VoiceCallActivity activity = this.activity;
        switch (caseIndex) {
            case 0: {
                activity.keepScreenOn();
                return;
            }
            case 1: {
                // The wake lock is taken before the ongoing notification is shown.
                activity.ensureWakeLock();
                activity.showOngoingNotification();
                return;
            }
            case 2: {
                // reveal the call scene
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    CardRevealHelper sceneReveal = activity.sceneReveal;
                    if (sceneReveal == null) {
                        RuntimeChecks.throwUninitialized("sceneReveal");
                        throw null;
                    }
                    // There are three fade styles. An enabled reveal with the
                    // "call_immersive_home" extra fades atmosphere and content together over 240
                    // ms. An enabled reveal without the extra staggers them: atmosphere after 120
                    // ms for 440 ms, content after 220 ms for 360 ms while sliding up. A disabled
                    // reveal just makes the content opaque with no animation.
                    if (sceneReveal.enabled && activity.getIntent().getBooleanExtra("call_immersive_home", false)) {
                        ActivityVoiceCallBinding binding = activity.binding;
                        if (binding == null) {
                            RuntimeChecks.throwUninitialized("binding");
                            throw null;
                        }
                        binding.callAtmosphere.animate().alpha(1.0f).setDuration(240L).start();
                        ActivityVoiceCallBinding binding2 = activity.binding;
                        if (binding2 == null) {
                            RuntimeChecks.throwUninitialized("binding");
                            throw null;
                        }
                        binding2.callContent.animate().alpha(1.0f).setDuration(240L).start();
                    } else {
                        CardRevealHelper sceneReveal2 = activity.sceneReveal;
                        if (sceneReveal2 == null) {
                            RuntimeChecks.throwUninitialized("sceneReveal");
                            throw null;
                        }
                        if (sceneReveal2.enabled) {
                            ActivityVoiceCallBinding binding = activity.binding;
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            binding.callAtmosphere.animate().alpha(1.0f).setStartDelay(120L).setDuration(440L).start();
                            ActivityVoiceCallBinding binding2 = activity.binding;
                            if (binding2 == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            // Content starts 22 dp below its place, and translationY(0) in the
                            // animation below brings it back.
                            binding2.callContent.setTranslationY(activity.dpToPx(22));
                            ActivityVoiceCallBinding binding3 = activity.binding;
                            if (binding3 == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            binding3.callContent.animate().alpha(1.0f).translationY(0.0f).setStartDelay(220L).setDuration(360L).start();
                        } else {
                            ActivityVoiceCallBinding binding = activity.binding;
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            binding.callContent.setAlpha(1.0f);
                        }
                    }
                    CardRevealHelper sceneReveal3 = activity.sceneReveal;
                    if (sceneReveal3 == null) {
                        RuntimeChecks.throwUninitialized("sceneReveal");
                        throw null;
                    }
                    // Hero bounds from the intent are read before branching, but they are only
                    // used in the non-fullscreen reveal.
                    int[] intArrayExtra = activity.getIntent().getIntArrayExtra("call_hero_bounds");
                    // This index 11 callback runs once the card reveal is skipped, placed
                    // instantly, or finished.
                    VoiceCallActionLambda consumer = new VoiceCallActionLambda(activity, 11);
                    // If a reveal is already running, this task starts neither a new animation nor
                    // the callback.
                    if (!sceneReveal3.revealing) {
                        if (!sceneReveal3.enabled) {
                            consumer.invoke();
                        } else {
                            boolean isFullscreen = sceneReveal3.fullscreen;
                            View finalImageView = sceneReveal3.image;
                            View containerView = sceneReveal3.container;
                            // In fullscreen mode the image fills the container at once (zero
                            // margins, at least 1x1 px), is marked collapsed, and the callback
                            // runs without animation.
                            if (isFullscreen) {
                                float containerW = containerView.getWidth();
                                float containerH = containerView.getHeight();
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        Math.max(1, CoroutineDelay.roundToInt(containerW - 0.0f)),
                                        Math.max(1, CoroutineDelay.roundToInt(containerH - 0.0f)));
                                params.leftMargin = CoroutineDelay.roundToInt(0.0f);
                                params.topMargin = CoroutineDelay.roundToInt(0.0f);
                                finalImageView.setLayoutParams(params);
                                finalImageView.setAlpha(1.0f);
                                sceneReveal3.collapsed = true;
                                consumer.invoke();
                            } else {
                                int containerW = containerView.getWidth();
                                int containerH = containerView.getHeight();
                                // The image's start rectangle comes from the container size and
                                // the helper's density.
                                RevealBounds imageRect = PortraitGeometry.revealStartBounds(containerW, containerH,
                                        sceneReveal3.density);
                                int[] containerScreenPos = new int[2];
                                containerView.getLocationOnScreen(containerScreenPos);
                                RevealBounds targetRect = null;
                                // The hero bounds are used only if they hold four values with
                                // right > left and bottom > top. They are screen coordinates, so
                                // the container's screen position is subtracted: bounds
                                // {100,300,400,700} with the container at (0,200) give
                                // (100,100,400,500). Otherwise targetRect falls back to imageRect.
                                if (intArrayExtra != null && intArrayExtra.length == 4) {
                                    if (!(intArrayExtra[2] > intArrayExtra[0] && intArrayExtra[3] > intArrayExtra[1])) {
                                        intArrayExtra = null;
                                    }
                                    if (intArrayExtra != null) {
                                        targetRect = new RevealBounds(
                                                intArrayExtra[0] - containerScreenPos[0],
                                                intArrayExtra[1] - containerScreenPos[1],
                                                intArrayExtra[2] - containerScreenPos[0],
                                                intArrayExtra[3] - containerScreenPos[1]);
                                    } else {
                                        targetRect = imageRect;
                                    }
                                } else {
                                    targetRect = imageRect;
                                }
                                View revealCard = sceneReveal3.card;
                                float cardLeft = revealCard.getLeft();
                                float cardTop = revealCard.getTop();
                                // clipBounds is the start rectangle shifted into the card's own
                                // coordinates by subtracting the card's left and top.
                                sceneReveal3.clipBounds = new RevealBounds(
                                        imageRect.left - cardLeft,
                                        imageRect.top - cardTop,
                                        imageRect.right - cardLeft,
                                        imageRect.bottom - cardTop);
                                // progress starts at maxRadius, and invalidateOutline makes the
                                // card rebuild its outline from the new clip values.
                                sceneReveal3.progress = sceneReveal3.maxRadius;
                                revealCard.invalidateOutline();
                                float targetLeft = targetRect.left;
                                float targetTop = targetRect.top;
                                // The image is first laid out at targetRect, with sizes rounded
                                // and kept at least 1 px. ActionCallback2 receives both targetRect
                                // and imageRect for the 560 ms animation.
                                FrameLayout.LayoutParams initialParams = new FrameLayout.LayoutParams(
                                        Math.max(1, CoroutineDelay.roundToInt(targetRect.right - targetLeft)),
                                        Math.max(1, CoroutineDelay.roundToInt(targetRect.bottom - targetTop)));
                                initialParams.leftMargin = CoroutineDelay.roundToInt(targetLeft);
                                initialParams.topMargin = CoroutineDelay.roundToInt(targetTop);
                                sceneReveal3.image.setLayoutParams(initialParams);
                                finalImageView.setAlpha(1.0f);
                                CardRevealHelper revealHelper = sceneReveal3;
                                // The cover fades in after 80 ms over 480 ms, alongside the 560 ms
                                // card animation. The callback reaches animate wrapped in a
                                // DispatchTask with index 12.
                                revealHelper.cover.animate().alpha(1.0f).setStartDelay(80L).setDuration(480L).start();
                                CardRevealHelper animRef = sceneReveal3;
                                animRef.animate(560L, new ActionCallback2(sceneReveal3, targetRect, imageRect, 3),
                                        new AccelerateDecelerateInterpolator(),
                                        new DispatchTask(sceneReveal3, 12, consumer));
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                // hide system bars
                Window window = activity.getWindow();
                ActivityVoiceCallBinding binding = activity.binding;
                if (binding == null) {
                    RuntimeChecks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout root = binding.getRoot();
                ContentInfoWrapper wrapper = new ContentInfoWrapper(root);
                // The compat controller for this window and root is set so that hidden bars
                // reappear only transiently when the user swipes.
                androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(window, root);
                controller.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                controller.hide(1);
                return;
            }
            case 4: {
                activity.ensureWakeLock();
                return;
            }
            case 5: {
                activity.ensureWakeLock();
                return;
            }
            case 6: {
                activity.rewarmBackground();
                return;
            }
            case 7: {
                // finish unless the overlay is showing
                Context appContext = OverlayController.appContext;
                // While the overlay is visible the activity stays open. Otherwise it finishes with
                // no enter animation and a fade-out exit.
                if (!OverlayController.overlayVisible) {
                    activity.finish();
                    activity.overridePendingTransition(0, android.R.anim.fade_out);
                }
                return;
            }
            case 8: {
                activity.dismissReplacedSessionPrompt();
                return;
            }
            default: {
                activity.ensureWakeLock();
                return;
            }
        }
    }
}
