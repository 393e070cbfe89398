/*
 * Static helpers for registering broadcast receivers and starting foreground services from a
 * context.
 */
package app.pelsaren;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat {
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
      // With bit 4 set and no permission, registration goes through ContextCompat with all flags.
      // Otherwise Context.registerReceiver gets only bit 1: flags 6 with a permission, for
      // example, pass 0.
      if ((flags & 4) != 0 && broadcastPermission == null) {
         return ContextCompat.registerReceiver(context, receiver, filter, broadcastPermission, scheduler, flags);
      }

      return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags & 1);
   }

   public static ComponentName startForegroundServiceCompat(Context context, Intent service) {
      return context.startForegroundService(service);
   }
}
