/*
 * Runnable that refreshes a WardrobeActivity when run.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class WardrobeRunnable implements Runnable {
    public final int mode;
    public final WardrobeActivity activity;

    public WardrobeRunnable(WardrobeActivity wardrobeActivity, int i) {
        this.mode = i;
        this.activity = wardrobeActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        WardrobeActivity wardrobeActivity = this.activity;
        // Both branches do the same thing, so every mode, 0 or any other, null-checks the activity
        // and calls refreshWardrobe.
        switch (i) {
            case 0:
                int i2 = WardrobeActivity.staticState;
                // Throws if the activity is null, before any refresh happens.
                Checks.checkParameterNotNull(wardrobeActivity, "this$0");
                wardrobeActivity.refreshWardrobe();
                return;
            default:
                int i3 = WardrobeActivity.staticState;
                Checks.checkParameterNotNull(wardrobeActivity, "this$0");
                wardrobeActivity.refreshWardrobe();
                return;
        }
    }
}
