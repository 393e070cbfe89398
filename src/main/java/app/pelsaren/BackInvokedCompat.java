/*
 * Static helpers that find a drawer layout's back-invoked dispatcher, and create, register and
 * unregister a callback that runs a given Runnable when back is invoked.
 */
package app.pelsaren;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class BackInvokedCompat {
   public static OnBackInvokedDispatcher getDispatcher(DrawerLayout drawerLayout) {
      return drawerLayout.findOnBackInvokedDispatcher();
   }

   public static OnBackInvokedCallback createCallback(Runnable onBackInvoked) {
      return new RunnableCallback(onBackInvoked, 1);
   }

   /**
    * Registers at priority 1000000, above the platform default of 0. Both arguments must be the
    * dispatcher and callback types, or the casts throw.
    */
   public static void registerCallback(Object dispatcher, Object callback) {
      ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback)callback);
   }

   public static void unregisterCallback(Object dispatcher, Object callback) {
      ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
   }
}
