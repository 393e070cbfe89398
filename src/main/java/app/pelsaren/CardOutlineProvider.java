package app.pelsaren;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded outlines for the card reveal: kind 0 is the card, clipped to the helper's current clip
 * bounds and corner radius (the whole card with the full radius before any morph); any other kind
 * is the revealed image, rounded by minRadius.
 */
public final class CardOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final CardRevealHelper helper;

    public CardOutlineProvider(int kind, CardRevealHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        CardRevealHelper helper = this.helper;
        if (this.kind == 0) {
            RevealBounds bounds = helper.clipBounds;
            if (bounds.right > bounds.left && bounds.bottom > bounds.top) {
                outline.setRoundRect(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom), helper.progress);
            } else {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), helper.maxRadius);
            }
            return;
        }
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), helper.minRadius);
    }
}
