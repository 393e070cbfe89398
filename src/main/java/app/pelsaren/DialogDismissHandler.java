/*
 * Lifecycle observer that dismisses its dialog once the observed owner is destroyed.
 */
package app.pelsaren;

public final class DialogDismissHandler implements LifecycleCallbacks {
    public final int cacheKind;
    public final AppAlertDialog dialog;

    public DialogDismissHandler(AppAlertDialog dialog, int kind) {
        this.cacheKind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onDestroy(LifecycleProvider owner) {
        // Each kind value reaches the same dismissal, so the stored kind does not change the
        // outcome.
        switch (this.cacheKind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
