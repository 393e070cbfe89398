package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * What the overlay does when a bubble animation ends (kind 1: a drag release moved it): the
 * bubble takes its final size, the position is saved and the overlay is laid out again.
 */
public final class OverlayEndAction implements Finishable {
    public final int bubbleSizePx;
    public final int kind;
    public final CompanionOverlayService service;

    public OverlayEndAction(int bubbleSizePx, int kind, CompanionOverlayService service) {
        this.bubbleSizePx = bubbleSizePx;
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        this.service.runningAnimator = null;
        this.service.applyBubbleSize(this.bubbleSizePx);
        this.service.saveWindowPosition();
        this.service.refreshOverlay();
        return Unit.INSTANCE;
    }
}
