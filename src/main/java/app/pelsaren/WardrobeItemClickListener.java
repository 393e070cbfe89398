/*
 * Handles a click on one WardrobeItem in WardrobeActivity, with variant choosing among three
 * behaviours. Variants 0 and 1 make the item the selected product, clear the outfit, compare and
 * detail-expanded flags, and switch to the PRODUCT tab. They then call renderWardrobe and
 * loadProductDetail. Variant 0 does nothing while selectionLocked is set, and variant 1 ignores
 * the lock. Any other variant, unless locked, logs a wardrobe_outfit_preview event and marks the
 * item as the previewed outfit before re-rendering.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class WardrobeItemClickListener implements View.OnClickListener {
    public final int variant;
    public final WardrobeActivity activity;
    public final WardrobeItem item;

    public WardrobeItemClickListener(WardrobeActivity wardrobeActivity, WardrobeItem wardrobeItem, int i) {
        this.variant = i;
        this.activity = wardrobeActivity;
        this.item = wardrobeItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        WardrobeItem wardrobeItem = this.item;
        WardrobeActivity wardrobeActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = WardrobeActivity.initMarker;
                Intrinsics.o(wardrobeActivity, "this$0");
                Intrinsics.o(wardrobeItem, "$item");
                // A locked selection drops the click before any field changes, so the activity is
                // never left partly updated.
                if (wardrobeActivity.selectionLocked) {
                    return;
                }
                wardrobeActivity.outfitMode = false;
                wardrobeActivity.selectedProductId = wardrobeItem.id;
                wardrobeActivity.compareMode = false;
                wardrobeActivity.detailExpanded = false;
                wardrobeActivity.currentTab = WardrobeTab.PRODUCT;
                // renderWardrobe runs only after all five fields hold the new selection, and
                // loadProductDetail runs after it.
                wardrobeActivity.renderWardrobe();
                wardrobeActivity.loadProductDetail();
                return;
            case 1:
                int i3 = WardrobeActivity.initMarker;
                Intrinsics.o(wardrobeActivity, "this$0");
                Intrinsics.o(wardrobeItem, "$item");
                // Unlike variant 0, there is no selectionLocked check here, so this path changes
                // the selection even while it is locked.
                wardrobeActivity.outfitMode = false;
                wardrobeActivity.selectedProductId = wardrobeItem.id;
                wardrobeActivity.compareMode = false;
                wardrobeActivity.detailExpanded = false;
                wardrobeActivity.currentTab = WardrobeTab.PRODUCT;
                wardrobeActivity.renderWardrobe();
                wardrobeActivity.loadProductDetail();
                return;
            default:
                int i4 = WardrobeActivity.initMarker;
                Intrinsics.o(wardrobeActivity, "this$0");
                Intrinsics.o(wardrobeItem, "$item");
                if (wardrobeActivity.selectionLocked) {
                    return;
                }
                // The event is logged before any preview field changes, with the item id as its
                // only non-null detail.
                AnalyticsTracker.logEvent(wardrobeActivity, "wardrobe_outfit_preview", wardrobeItem.id, null, null, null, null, null, 248);
                // This path leaves selectedProductId, currentTab and the mode flags as they were
                // and sets only the two preview fields.
                wardrobeActivity.previewingOutfit = true;
                wardrobeActivity.previewOutfitId = wardrobeItem.id;
                wardrobeActivity.renderWardrobe();
                return;
        }
    }
}
