/*
 * Handles a dialog cancel according to kind: kind 0 finishes the activity of a ScanHost target,
 * and any other kind null-checks a Finishable target and invokes it.
 */
package app.pelsaren;

import android.content.DialogInterface;

public final class CancelListenerWrapper implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((ScanHost) this.target).activity.finish();
                return;
            default:
                Finishable finishable = (Finishable) this.target;
                KotlinChecks.checkNotNullParameter(finishable, "$onClose");
                finishable.invoke();
                return;
        }
    }

    /**
     * kind decides which cast onCancel applies to target, so the pair must match or the cast
     * fails.
     */
    public CancelListenerWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
