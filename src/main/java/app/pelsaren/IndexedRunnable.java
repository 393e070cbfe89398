package app.pelsaren;

import android.content.Context;
import android.util.Log;

/**
 * Background jobs started after privacy consent, chosen by kind. Kind 3 prewarms the device
 * identity (the device hash used by guest and OAuth logins) so the first login does not wait for it.
 */
public final class IndexedRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public IndexedRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 3) {
            try {
                PelsaRenCore.sharedHelperSeven.getDeviceHash(this.context);
                AnalyticsTracker.identityPrewarmed = true;
            } catch (Throwable e) {
                // A failed prewarm is retried by the next consent or login.
                Log.w("DeviceIdentity", "prewarm failed", e);
            }
        }
    }
}
