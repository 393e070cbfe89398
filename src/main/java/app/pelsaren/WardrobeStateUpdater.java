/*
 * Two-argument callback that applies a message and an enabled flag to one wardrobe item's views,
 * but only while that item is still the activity's selection.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class WardrobeStateUpdater extends LambdaBase implements TwoArgFunction {

    public final int index;
    public final WardrobeActivity activity;
    public final RoundedImageView previewView;

    public final WardrobeItem item;

    public final RoundedImageView actionView;

    public WardrobeStateUpdater(int i2, WardrobeActivity wardrobeActivity, RoundedImageView roundedImageView, WardrobeItem wardrobeItem, RoundedImageView roundedImageView2) {
        super(2);
        this.index = i2;
        this.activity = wardrobeActivity;
        this.previewView = roundedImageView;
        this.item = wardrobeItem;
        this.actionView = roundedImageView2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String msg = (String) obj;
        // The flag is unboxed, so a null second argument throws; the message is then checked for
        // null.
        boolean enabled = (Boolean) obj2;
        Intrinsics.checkNotNullParameter(msg, "message");

        WardrobeActivity activity = this.activity;
        // Results for an item that is no longer selected are dropped, so a late callback cannot
        // overwrite the current selection's state.
        if (this.index == activity.selectedIndex) {
            activity.selectedEnabled = enabled;
            activity.selectedMessage = msg;

            // The preview's content description becomes the item title and the message joined by a
            // full-width comma.
            String contentDesc = IdGenerator.join(
                this.item.title, "，", msg
            );
            this.previewView.setContentDescription(contentDesc);

            View actionView = this.actionView;
            actionView.setEnabled(enabled);
            // A disabled action stays visible at half opacity rather than being hidden.
            actionView.setAlpha(enabled ? 1.0f : 0.5f);
            // The selection is refreshed only after the stored state and both views are updated.
            WardrobeActivity.refreshSelection(activity);
        }

        return Placeholder2.INSTANCE;
    }
}
