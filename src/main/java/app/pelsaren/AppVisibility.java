/*
 * Holds process-wide launch and visibility flags and forwards visibility changes to registered
 * listeners on the main thread. preloadResources posts a start task to the main handler while a
 * session is running.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AppVisibility {

  public static volatile  boolean launched;
  public static volatile boolean visible;
  public static final  Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

  public static void preloadResources(Context context) {
    Checks.checkParameter(context, "context");
    // Once launched is set below, every later call returns here without doing anything.
    if (!launched && SessionTracker.isRunning()) {
      if (CompanionVolume.getLevel(context) > 0.15F) {
        if (CompanionVolume.appContext == null) {
          CompanionVolume.initialize(context);
        }
        Context appContext = context.getApplicationContext();
        Checks.checkExpressionValue(appContext, "getApplicationContext(...)");
        // Returns without setting launched when both volume readings exceed 0.15, so a later call
        // can try again.
        if (CompanionVolume.getSystemVolume(appContext) > 0.15F) {
          return;
        }
      }

      launched = true;
      Context appContext = context.getApplicationContext();
      mainHandler.post(new DispatchTask4(appContext, 4));
    }
  }

  public static void setVisible(boolean value) {
    // Listeners are notified only on a real change. The loop walks a snapshot of the copy-on-write
    // list, and each callback is posted to the main looper with the new value.
    if (visible != value) {
      visible = value;
      var iterator = listeners.iterator();

      while (iterator.hasNext()) {
        Handler handler = mainHandler;
        SingleArgCallback listener = (SingleArgCallback) iterator.next();
        handler.post(new ListenerDispatch(listener, value, 0));
      }
    }
  }
}
