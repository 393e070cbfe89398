package app.pelsaren;

import android.app.Dialog;
import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/** Confirm button of the overlay's vision dialogs (kind 0: turn vision off), then the dialog closes. */
public final class VisionDialogListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final CompanionOverlayService service;

    public VisionDialogListener(int kind, Dialog dialog, CompanionOverlayService service) {
        this.kind = kind;
        this.dialog = dialog;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.kind == 0) {
            this.service.disableVision();
        }
    }
}
