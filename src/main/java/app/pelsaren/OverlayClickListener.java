/*
 * Routes view clicks to one of four CompanionOverlayService actions chosen by kind: 0 handles the
 * panel, 1 runs an OverlayServiceAction with feedback, 2 handles the secondary control, and any
 * other kind releases the companion.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final CompanionOverlayService service;

    public OverlayClickListener(CompanionOverlayService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CompanionOverlayService service = this.service;
        switch (kind) {
            case 0: {
                int marker = CompanionOverlayService.INIT_MARKER;
                d10.o(service, "this$0");
                service.handlePanelClick();
                return;
            }
            case 1: {
                int marker = CompanionOverlayService.INIT_MARKER;
                d10.o(service, "this$0");
                // A new OverlayServiceAction with kind 29 is built on each click and passed with
                // true to runWithFeedback.
                service.runWithFeedback(true, new OverlayServiceAction(service, 29));
                return;
            }
            case 2: {
                int marker = CompanionOverlayService.INIT_MARKER;
                d10.o(service, "this$0");
                service.handleSecondaryClick();
                return;
            }
            // Every kind of 3 or above lands here, so an out-of-range kind releases the companion
            // instead of being ignored.
            default: {
                int marker = CompanionOverlayService.INIT_MARKER;
                d10.o(service, "this$0");
                service.releaseCompanion();
                return;
            }
        }
    }
}
