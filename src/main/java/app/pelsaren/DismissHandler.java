/*
 * Dismiss listener that releases one dialog slot on the overlay service when a dialog closes. The
 * variant chosen at construction selects the slot. The slot is cleared only if it still holds this
 * listener's own dialog.
 */
package app.pelsaren;

import android.content.DialogInterface;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int variant;
    public final CompanionOverlayService overlay;
    public final AppAlertDialog dialog;

    public DismissHandler(int t, AppAlertDialog dialog, CompanionOverlayService overlay) {
        this.variant = t;
        this.overlay = overlay;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int t = this.variant;
        AppAlertDialog dialog = this.dialog;
        CompanionOverlayService overlay = this.overlay;
        // Variant 0 releases companionDialog and variant 1 releases boundaryDialog. Any other
        // value releases captureHelper.
        switch (t) {
            case 0:
                int flag = CompanionOverlayService.DEFAULT_FLAG;
                RuntimeChecks.checkParameter(overlay, "this$0");
                RuntimeChecks.checkParameter(dialog, "$dialog");
                // The identity check matters when a newer dialog has replaced this one in the
                // slot. Dismissing the old dialog then leaves the newer reference in place.
                if (overlay.companionDialog == dialog) {
                    overlay.companionDialog = null;
                }
                return;
            case 1:
                int flag1 = CompanionOverlayService.DEFAULT_FLAG;
                RuntimeChecks.checkParameter(overlay, "this$0");
                RuntimeChecks.checkParameter(dialog, "$dialog");
                if (overlay.boundaryDialog == dialog) {
                    overlay.boundaryDialog = null;
                }
                return;
            default:
                int flag2 = CompanionOverlayService.DEFAULT_FLAG;
                RuntimeChecks.checkParameter(overlay, "this$0");
                RuntimeChecks.checkParameter(dialog, "$dialog");
                if (overlay.captureHelper == dialog) {
                    overlay.captureHelper = null;
                }
        }
    }
}
