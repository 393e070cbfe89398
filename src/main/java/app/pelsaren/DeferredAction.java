/*
 * Runs one deferred UI step, picked by `kind`, against `target` using the int `value`. Kind 0
 * passes the value to an AppUtils update. Kind 1 sets a side sheet state. Kind 2 shows the
 * vitality bonus hint on the companion overlay. Kind 3 scrolls a wardrobe outfit row to the child
 * at that index. Any other kind scrolls a ScrollView vertically. `target` must be of the type that
 * its kind casts to, or `run` throws ClassCastException.
 */
package app.pelsaren;

import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The arguments come in the order value, kind, target, which differs from the order the fields
     * are declared in.
     */
    public DeferredAction(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each instance takes exactly one branch, fixed at construction, so the same runnable can
        // be posted again and repeats the same action.
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                ((AppUtils) obj).update(this.value);
                break;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Settles the behaviour's own sheet view to the state; nothing happens without one.
                sideSheetBehavior.setState(this.value);
                break;
            case 2:
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) this.target;
                d10.o(companionOverlayService, "this$0");
                OverlayCompanionBinding overlayCompanionBinding = companionOverlayService.binding;
                if (overlayCompanionBinding != null) {
                    // Only a non-expanded panel with a live binding gets the hint. A collapsed
                    // panel first has its bubble settled, then the panel is refreshed and the
                    // retry count reset.
                    if (companionOverlayService.panelState != OverlayMode.EXPANDED) {
                        if (companionOverlayService.panelState == OverlayMode.COLLAPSED) {
                            companionOverlayService.settleBubble(true, null);
                        }
                        companionOverlayService.refreshPanel();
                        companionOverlayService.retryCount = 0;
                        overlayCompanionBinding.vitalityBonusHint.setText(companionOverlayService.getString(R.string.overlay_vitality_screen_vision_bonus_hint, Integer.valueOf(this.value)));
                        overlayCompanionBinding.vitalityBonusHint.setVisibility(0);
                        companionOverlayService.updateOverlayLayout(null, true);
                        // Removing any pending showBubbleTask before reposting keeps a single
                        // timer, so the bubble task runs 5000 ms after the latest hint and not
                        // once per hint.
                        companionOverlayService.mainHandler.removeCallbacks(companionOverlayService.showBubbleTask);
                        companionOverlayService.mainHandler.postDelayed(companionOverlayService.showBubbleTask, 5000L);
                        break;
                    }
                }
                break;
            case 3:
                DressController wardrobeSheetView = (DressController) this.target;
                d10.o(wardrobeSheetView, "this$0");
                View childAt = wardrobeSheetView.outfitRow.getChildAt(this.value);
                if (childAt != null) {
                    // Puts the child's left edge 16 dp from the scroll start, clamped at 0. For
                    // example, left 300 px with dp(16) = 48 gives scrollX 252, while left 20 gives
                    // 0. An out-of-range index returns null and nothing scrolls.
                    wardrobeSheetView.outfitScroll.scrollTo(Math.max(0, childAt.getLeft() - wardrobeSheetView.dp(16)), 0);
                    break;
                }
                break;
            default:
                // Every kind other than 0 to 3 lands here and is treated as a vertical scroll to
                // `value` pixels.
                ScrollView scrollView = (ScrollView) this.target;
                d10.o(scrollView, "$scroll");
                scrollView.scrollTo(0, this.value);
                break;
        }
    }
}
