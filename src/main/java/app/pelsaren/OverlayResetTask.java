/*
 * Resets a CompanionOverlayService to its default state, then runs an optional completion
 * callback. invoke clears the expand and avatar flags, hides the expanded card, restores the
 * stored anchorY, applies OverlayMode.DEFAULT, refreshes the voice state, logs the bubble state
 * when layout params exist and clears consentVisible.
 */
package app.pelsaren;

import android.view.WindowManager;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayResetTask extends LambdaBase implements Finishable {

    public final CompanionOverlayService service;

    public final int anchorY;

    public final Finishable onFinished;

    public OverlayResetTask(CompanionOverlayService service, int anchorY, Finishable onFinished, int flags) {
        super(0);
        this.service = service;
        this.anchorY = anchorY;
        this.onFinished = onFinished;
    }

    @Override
    public final Object invoke() {
        CompanionOverlayService companionOverlayService = this.service;
        companionOverlayService.expandInProgress = false;
        companionOverlayService.avatarShown = false;
        companionOverlayService.hideExpandedCard();
        companionOverlayService.anchorY = this.anchorY;
        OverlayMode overlayMode = OverlayMode.DEFAULT;
        companionOverlayService.applyPanelState(overlayMode);
        companionOverlayService.updateVoiceState();
        WindowManager.LayoutParams layoutParams = companionOverlayService.layoutParams;
        if (layoutParams != null) {
            companionOverlayService.logBubbleState(1.0f, layoutParams);
        }
        companionOverlayService.consentVisible = false;
        Finishable finishable = this.onFinished;
        // The callback may be null; when present it runs last, after every field above has been
        // reset.
        if (finishable != null) {
            finishable.invoke();
        }
        return Placeholder2.INSTANCE;
    }
}
