/*
 * Static pass-through to Context.registerReceiver with a broadcast permission, a Handler that runs
 * onReceive, and flags; it returns the sticky Intent that call yields, if any.
 */
package app.pelsaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat2 {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
}
