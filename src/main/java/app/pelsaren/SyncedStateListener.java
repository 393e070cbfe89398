/*
 * Refreshes the held check only when notified with true, holding the request manager's monitor
 * during the refresh; a false notification does nothing.
 */
package app.pelsaren;

public final class SyncedStateListener implements BooleanCallback {

    public final com.bumptech.glide.RequestManager overlayView;

    public final InstantiableCheck check;

    public SyncedStateListener(com.bumptech.glide.RequestManager overlayView, InstantiableCheck check) {
        this.overlayView = overlayView;
        this.check = check;
    }

    @Override
    public final void onChanged(boolean z) {
        if (z) {
            synchronized (overlayView) {
                this.check.refresh();
            }
        }
    }
}
