/*
 * Click listener that dismisses the BehaviorPreviewFullscreenDialog it holds. The kind value picks
 * a branch of the switch in onClick. Every branch reads DEFAULT_FLAGS, passes the dialog to d10.o
 * and calls dismiss(), so any kind closes the dialog.
 */
package app.pelsaren;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.lorlenix.pelsaren.ui.affection.BehaviorPreviewFullscreenDialog;

public final class BehaviorPreviewDismissListener implements View.OnClickListener {
    public final int kind;
    public final BehaviorPreviewFullscreenDialog dialog;

    /**
     * kind only selects the onClick branch, and the dialog reference is kept for the listener's
     * whole lifetime.
     */
    public BehaviorPreviewDismissListener(BehaviorPreviewFullscreenDialog behaviorPreviewFullscreenDialog, int i) {
        this.kind = i;
        this.dialog = behaviorPreviewFullscreenDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        DialogFragment dialog = this.dialog;
        switch (kind) {
            case 0:
                {
                    int stable = BehaviorPreviewFullscreenDialog.DEFAULT_FLAGS;
                    d10.o(dialog, "this$0");
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    int stable = BehaviorPreviewFullscreenDialog.DEFAULT_FLAGS;
                    d10.o(dialog, "this$0");
                    dialog.dismiss();
                    return;
                }
        }
    }
}
