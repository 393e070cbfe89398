/*
 * Keeps the ViewOverlay of a ViewGroup; both branches call getOverlay(), so kind is only stored
 * and never changes the overlay.
 */
package app.pelsaren;

import android.view.ViewGroup;
import android.view.ViewOverlay;

public final class OverlayHolder {
    public final int kind;
    public final ViewOverlay overlay;

    public OverlayHolder(ViewGroup viewGroup, int i) {
        this.kind = i;
        if (i != 1) {
            this.overlay = viewGroup.getOverlay();
            return;
        }
        this.overlay = viewGroup.getOverlay();
    }
}
