package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

/**
 * The try-on page's buttons: 0 "结束预览" closes the page, 1 the back button goes back through
 * the dispatcher so registered back callbacks run first.
 */
public final class PageClickListener implements View.OnClickListener {
    public final OutfitTryonPreviewActivity activity;
    public final int kind;

    public PageClickListener(OutfitTryonPreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            this.activity.finish();
        } else {
            this.activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
