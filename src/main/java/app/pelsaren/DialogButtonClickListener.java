/*
 * Handles the two buttons of a dialog shown for CompanionOverlayService, and both dismiss the
 * dialog first. Kind 0 then reports the vision privacy terms as accepted. Any other kind opens the
 * system settings screen.
 */
package app.pelsaren;

import android.content.Intent;
import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AppAlertDialog dialog;
    public final CompanionOverlayService service;

    public DialogButtonClickListener(final int kind, final AppAlertDialog dialog, final CompanionOverlayService service) {
        this.kind = kind;
        this.dialog = dialog;
        this.service = service;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                d10.o(this.dialog, "$dialog");
                d10.o(this.service, "this$0");
                this.dialog.dismiss();
                this.service.onVisionPrivacyAccepted();
                break;
            }
            default: {
                d10.o(this.dialog, "$dialog");
                d10.o(this.service, "this$0");
                this.dialog.dismiss();
                try {
                    // FLAG_ACTIVITY_NEW_TASK starts settings in its own task. A failure to open it
                    // is caught and only logged, so the click never throws.
                    this.service.startActivity(new Intent("android.settings.SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    PelsaRenCore.logWarning("CompanionOverlay", "[Vision] unable to open settings");
                }
                break;
            }
        }
    }
}
