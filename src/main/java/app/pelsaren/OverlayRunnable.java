package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Work posted to the companion overlay service's handler. Kind 2: a behaviour was unlocked, so
 * the overlay plays it with its unlock message.
 */
public final class OverlayRunnable implements Runnable {
    public final CompanionOverlayService service;
    public final int kind;
    public final Object payload;

    public OverlayRunnable(CompanionOverlayService service, int kind, Object payload) {
        this.service = service;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            service.showBehaviorUnlock((UnlockBehavior) payload);
        }
    }
}
