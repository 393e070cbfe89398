/*
 * Listener for the buttons of the usage access guide dialog. Every button dismisses the dialog
 * first. Kind 0 then runs onGrant, kind 1 only dismisses, and any other kind runs onVoiceOnly.
 * Each handler is optional and is skipped when null.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.permissions.UsageAccessGuideDialog;

/**
 * Button listener for the usage access guide dialog; {@code kind} selects the button.
 */
public final class UsageAccessClickListener implements View.OnClickListener {
    public final int kind;
    public final UsageAccessGuideDialog dialog;

    public UsageAccessClickListener(UsageAccessGuideDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                UsageAccessGuideDialog this$0 = dialog;
                int size = UsageAccessGuideDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The dialog is dismissed before onGrant runs, so the handler starts while the
                // dialog is already closing.
                this$0.dismiss();
                ButtonClickHandler handler = this$0.onGrant;
                if (handler != null) handler.invoke();
                break;
            }
            case 1: {
                UsageAccessGuideDialog this$0 = dialog;
                int size = UsageAccessGuideDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                break;
            }
            default: {
                UsageAccessGuideDialog this$0 = dialog;
                int size = UsageAccessGuideDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                // Same order as the grant button, calling onVoiceOnly instead.
                ButtonClickHandler handler = this$0.onVoiceOnly;
                if (handler != null) handler.invoke();
                break;
            }
        }
    }
}
