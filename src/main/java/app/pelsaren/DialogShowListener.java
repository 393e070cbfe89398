/*
 * Runs the stored ButtonClickHandler when the dialog is shown. Both values of kind invoke the same
 * callback; they differ only in the name used in the null check.
 */
package app.pelsaren;

import android.content.DialogInterface;

/**
 * Runs the given callback when a dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final ButtonClickHandler callback;

    public DialogShowListener(int kind, ButtonClickHandler callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Any kind other than 0 takes the default branch.
        switch (kind) {
            case 0: {
                ButtonClickHandler applyInsets = callback;
                Intrinsics.checkNotNullParameter(applyInsets, "$applyInsets");
                applyInsets.invoke();
                break;
            }
            default: {
                ButtonClickHandler shown = callback;
                Intrinsics.checkNotNullParameter(shown, "$shown");
                shown.invoke();
                break;
            }
        }
    }
}
