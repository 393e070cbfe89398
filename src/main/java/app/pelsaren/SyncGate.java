package app.pelsaren;

import android.content.Context;

/** Youth-mode sync with the server needs a signed-in session; without one the local state stays. */
public final class SyncGate {
    private SyncGate() {
    }

    public static boolean canSync(Context context) {
        return PelsaRenCore.hasValidSession(context);
    }
}
