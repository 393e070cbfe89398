package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/** Overlay actions run through runWithFeedback, by kind: 29 stops what the companion is saying. */
public final class OverlayServiceAction implements Finishable {
    public final CompanionOverlayService service;
    public final int kind;

    public OverlayServiceAction(CompanionOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 29) throw new IllegalStateException("unknown kind " + this.kind);
        this.service.interruptOutput();
        return Unit.INSTANCE;
    }
}
