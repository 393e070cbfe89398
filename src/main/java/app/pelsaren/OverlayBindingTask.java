/*
 * Callback whose b() lays out one overlay bubble slot again on the CompanionOverlayService and
 * then notifies an optional follow-up. The steps run in a fixed order: the bubble size is reset
 * for the slot, the edge layout is applied to the binding on the service's current edgeSide, and
 * the overlay layout is updated. Only after that does onReady.b() run.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayBindingTask extends r41 implements xq0 {
    public final CompanionOverlayService service;
    public final int slot;
    public final OverlayCompanionBinding binding;
    public final xq0 onReady;

    public OverlayBindingTask(CompanionOverlayService companionOverlayService, int i, OverlayCompanionBinding overlayCompanionBinding, xq0 callback) {
        super(0);
        this.service = companionOverlayService;
        this.slot = i;
        this.binding = overlayCompanionBinding;
        this.onReady = callback;
    }

    @Override
    public final Object b() {
        int i = CompanionOverlayService.DEFAULT_FLAG;
        this.service.setBubbleSize(this.slot, null);
        BubbleViews.applyEdgeLayout(this.binding, false, this.service.edgeSide, this.slot);
        this.service.updateOverlayLayout(this.slot, true);
        xq0 callback = this.onReady;
        if (callback != null) {
            callback.b();
        }
        // Returns tq2.a whether or not a callback ran.
        return tq2.a;
    }
}
