package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.permissions.OverlayPermissionGuideDialog;

/**
 * Buttons of the overlay permission guide: kind 0 (Grant) closes the sheet and runs onGrant, kind 1
 * (Later) only closes it.
 */
public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final OverlayPermissionGuideDialog dialog;
    public final int kind;

    public OverlayPermissionClickListener(OverlayPermissionGuideDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            ButtonClickHandler handler = dialog.onGrant;
            if (handler != null) {
                handler.invoke();
            }
        }
    }
}
