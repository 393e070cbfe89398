/*
 * Click listener for WardrobeActivity tabs: with mode 0 it stores its string as the selected
 * section, with any other mode as the selected label, then calls refreshItems.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class WardrobeTabClickListener implements View.OnClickListener {
    public final int mode;
    public final WardrobeActivity activity;
    public final String value;

    public WardrobeTabClickListener(WardrobeActivity activity, String value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        String value = this.value;
        WardrobeActivity activity = this.activity;
        // Each branch assigns before calling refreshItems, so a refresh that reads the selection
        // sees the new value; for example mode 1 with "hats" sets selectedLabel to "hats" first.
        switch (mode) {
            case 0:
                int i = WardrobeActivity.stableFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(value, "$section");
                activity.selectedSection = value;
                activity.refreshItems();
                return;
            default:
                int i2 = WardrobeActivity.stableFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(value, "$label");
                activity.selectedLabel = value;
                activity.refreshItems();
                return;
        }
    }
}
