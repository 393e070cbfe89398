/*
 * Click handler for an AppAlertDialog button; action decides what a click does beyond closing the
 * dialog.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.concurrent.ExecutorService;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final AppAlertDialog dialog;

    public DialogDismissListener(AppAlertDialog appAlertDialog, int i) {
        this.action = i;
        this.dialog = appAlertDialog;
    }

    // Every action dismisses the dialog; action 1 also stops the overlay.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        AppAlertDialog appAlertDialog = this.dialog;
        switch (i) {
            case 0:
                // Reading the static field first initializes ChatActivity's class if it is not yet
                // initialized.
                ExecutorService executorService = ChatActivity.executor;
                Checks.requireParameter(appAlertDialog, "$dialog");
                appAlertDialog.dismiss();
                break;
            case 1:
                int i2 = CompanionOverlayService.requestCode;
                Checks.requireParameter(appAlertDialog, "$dialog");
                // The dialog is dismissed before the overlay stops, so it is already closed even
                // if stopping throws. A null dialog is rejected first.
                appAlertDialog.dismiss();
                OverlayController.stopOverlay();
                break;
            case 2:
                int i3 = CompanionOverlayService.requestCode;
                Checks.requireParameter(appAlertDialog, "$dialog");
                appAlertDialog.dismiss();
                break;
            default:
                int i4 = CompanionOverlayService.requestCode;
                Checks.requireParameter(appAlertDialog, "$dialog");
                appAlertDialog.dismiss();
                break;
        }
    }
}
