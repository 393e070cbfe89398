/*
 * Click handler for OutfitTryonPreviewActivity that closes the activity with finish() on every
 * click.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final OutfitTryonPreviewActivity activity;
    public final int type;

    public FinishClickListener(OutfitTryonPreviewActivity outfitTryonPreviewActivity, int i) {
        this.type = i;
        this.activity = outfitTryonPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Both values of type lead to the same call, so the type passed in does not change what a
        // click does.
        switch (this.type) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
