/*
 * Launch entry point: it installs a splash implementation suited to the API level, and a coroutine
 * then runs the navigation. A BooleanHolder starts true and is shared by the splash exit listener
 * and SplashNavigationTask. The flag is cleared only when the activity closes early. A repeated
 * launcher start on a task that already has a root finishes at once without animation. When there
 * is no valid session, login preloading starts before navigation.
 */
package com.lorlenix.pelsaren.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.pelsaren.BooleanHolder;
import app.pelsaren.CallbackDispatcher2;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.KotlinRuntime;
import app.pelsaren.OneClickLoginManager;
import app.pelsaren.SplashApi31;
import app.pelsaren.SplashLegacy;
import app.pelsaren.SplashNavigationTask;
import app.pelsaren.StringUtils;

public final class SplashActivity extends AppFontComponentActivity {
   public static final int $stable = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      SplashLegacy splashScreen;
      // API 31 and above use the platform splash path, and older versions use the legacy one.
      if (Build.VERSION.SDK_INT >= 31) {
         splashScreen = new SplashApi31(this);
      } else {
         splashScreen = new SplashLegacy(this);
      }

      splashScreen.install();
      final BooleanHolder shouldKeep = new BooleanHolder();
      shouldKeep.value = true;
      splashScreen.setExitListener(new CallbackDispatcher2(7, shouldKeep));
      super.onCreate(savedInstanceState);
      // A launcher MAIN intent on a non-root task is dropped: the shared flag is cleared first,
      // then the activity finishes with no transition.
      if (!this.isTaskRoot()) {
         Intent intent = this.getIntent();
         if (KotlinRuntime.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.MAIN")) {
            Intent launchIntent = this.getIntent();
            if (launchIntent != null && launchIntent.hasCategory("android.intent.category.LAUNCHER")) {
               shouldKeep.value = false;
               this.finish();
               this.overridePendingTransition(0, 0);
               return;
            }
         }
      }

      if (!PelsaRenCore.hasValidSession(this)) {
         OneClickLoginManager loginManager = OneClickLoginManager.INSTANCE;
         String encoded = "HsFzDqZZErJXkjw9ZRisTDHhuwGqHDzcZl8cUnY1PRP5URWWY3924fdZWjABDEmxebwJk0Cqz6RpTXaA8P6teMsfl/9alxF5U1eSMdDKsNYR1UVJ4gSCxsH3EyMMyERdSnD/PwhaskhxnoRW5hq2xFb4iw8mIIAANO1k2IGfY3xPYtS4qRbE3sChlBkrBaPV803/64Y900C3ubjsSSF3QFmIp//x0zdG0nOXU9izvEaPHf8VvrWv4JWmeg6BxzfggSq3Rk61LYwwdfgtt/f2dKXmmTc54n6pY685C1efplhti3Co3WhCWw==";
         if (!StringUtils.isBlank(encoded)) {
            loginManager.preloadEnv(this);
         }
      }

      kotlinx.coroutines.BuildersKt.launch(
              androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this),
              kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
              kotlinx.coroutines.CoroutineStart.DEFAULT,
              (scope, continuation) -> new SplashNavigationTask(shouldKeep, this).run(scope, continuation)
      );
   }
}
