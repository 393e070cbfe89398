/*
 * Deferred steps for a sliding sheet view, each gated by the hiding flag so that a stale post does
 * nothing.
 */
package app.pelsaren;

import android.view.animation.DecelerateInterpolator;

/**
 * Runs one of two steps on a DressController: action 0 finishes a hide, and any other action
 * plays the slide-in.
 */
public final class PanelRunnable implements Runnable {
    public final int action;
    public final DressController panel;

    public PanelRunnable(DressController wardrobeSheetView, int i) {
        this.action = i;
        this.panel = wardrobeSheetView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        final DressController wardrobeSheetView = this.panel;
        switch (i) {
            case 0:
                // Completes a hide only if one is still in progress: the view becomes GONE (8),
                // the listener gets false, the content offset returns to 0 for the next show, and
                // the flag is cleared.
                if (wardrobeSheetView.hiding) {
                    wardrobeSheetView.setVisibility(8);
                    wardrobeSheetView.onVisibilityChanged.invoke(false);
                    wardrobeSheetView.contentLayout.setTranslationY(0.0f);
                    wardrobeSheetView.hiding = false;
                }
                break;
            default:
                // Slides in only when visible (0) and not hiding. Content starts below by its
                // height, at least 240 dp, so a 100 px-high layout still starts 240 dp down, and
                // it eases to 0 over 220 ms.
                if (!wardrobeSheetView.hiding && wardrobeSheetView.getVisibility() == 0) {
                    wardrobeSheetView.contentLayout.setTranslationY(KtUtil.coerceAtLeast(wardrobeSheetView.contentLayout.getHeight(), wardrobeSheetView.dp(240)));
                    wardrobeSheetView.contentLayout.animate().translationY(0.0f).setDuration(220L).setInterpolator(new DecelerateInterpolator()).start();
                }
                break;
        }
    }
}
